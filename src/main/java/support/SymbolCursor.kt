/*
 * Plain holder of the loop position and current character that a string-hiding helper keeps
 * while it runs; it decodes nothing itself.
 */
package support

class SymbolCursor {
    var index: Int = 0
    var symbol: Char = '\u0000'
}
