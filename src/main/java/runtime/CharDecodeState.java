/*
 * Plain holder of the loop position that a string-hiding helper keeps while it runs; it decodes
 * nothing itself.
 */
package runtime;

public final class CharDecodeState {
    public int index;
}
