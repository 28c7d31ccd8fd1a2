/*
 * Plain holder of the loop position and current character that a string-hiding helper keeps
 * while it runs; it decodes nothing itself.
 */
package cipher;

public final class CharCipherState {
    public int index;
    public char current;
}
