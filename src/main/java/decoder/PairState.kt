/*
 * Plain holder of the loop position, the current character pair and its two table cells that a
 * string-hiding helper keeps while it runs; it decodes nothing itself.
 */
package decoder

class PairState {
    var index: Int = 0
    var first: Char = '\u0000'
    var second: Char = '\u0000'
    var row1: Int = 0
    var col1: Int = 0
    var row2: Int = 0
    var col2: Int = 0
}
