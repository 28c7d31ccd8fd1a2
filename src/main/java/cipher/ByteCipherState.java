/*
 * Plain holder of the read position, count and last two characters that a string-hiding helper
 * keeps while it runs; it decodes nothing itself.
 */
package cipher;

public final class ByteCipherState {
    public int position;
    public int index;
    public char currentChar;
    public char previousChar;
}
