/*
 * Plain holder of the read position, count and last two characters that a string-hiding helper
 * keeps while it runs; it decodes nothing itself.
 */
package runtime;

public final class StringDecodeState {
    public int position;
    public int count;
    public char current;
    public char previous;
}
