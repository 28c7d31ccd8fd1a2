/*
 * Plain holder of the loop position, rotation and current character that a string-hiding helper
 * keeps while it runs; it decodes nothing itself.
 */
package decoder

class DecodeState {
    var index: Int = 0
    var shift: Int = 0
    var charValue: Char = '\u0000'
}
