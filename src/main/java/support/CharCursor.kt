/*
 * Plain holder of the loop position, rotation and current character that a string-hiding helper
 * keeps while it runs; it decodes nothing itself.
 */
package support

class CharCursor {
    var index: Int = 0
    var offset: Int = 0
    var current: Char = '\u0000'
}
