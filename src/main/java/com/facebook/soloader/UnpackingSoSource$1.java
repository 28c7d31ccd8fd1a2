/*
 * Accepts file names for the enclosing UnpackingSoSource, rejecting "dso_state" and the other
 * literal names compared in accept. It also holds two private static helpers that build a String,
 * one from char key arrays and one from the static byte or short table, and hand it back through
 * the first slot of a caller-supplied Object array. Both helpers read key fields set once in the
 * static initializer. Both also rewrite the shared static cursors sequenceCursorA and
 * sequenceCursorB, which only steer branch choices.
 */
package com.facebook.soloader;
import java.io.File;
import java.io.FilenameFilter;

import cipher.ByteCipherState;
import cipher.CharCipherState;

public class UnpackingSoSource$1 implements FilenameFilter {
    /**
     * Every write stores a value modulo 128, so after the first write the cursor stays in 0..127.
     */
    private static int sequenceCursorA;
    private static int sequenceCursorB = 1;
    private static short[] shortTable;
    private static final byte[] reservedBytes = {};
    private static final int reservedValue;
    private static int stateCursorA;
    private static int stateCursorB;
    private static long charKeyLong;
    private static int charKeyInt;
    private static char charKeyChar;
    private static int byteOffsetKey;
    private static int byteLengthKey;
    private static int byteCharKey;
    private static byte[] byteTable;
    /**
     * Set only by the constructor, which takes the enclosing UnpackingSoSource.
     */
    final UnpackingSoSource this$0;

    static {
        // The key fields below are never used raw: each use site first XORs them with a long
        // constant.
        reservedValue = 41;
        stateCursorA = 0;
        stateCursorB = 1;
        charKeyLong = -4099956995678591252L;
        charKeyInt = 673325931;
        charKeyChar = '\u236b';
        byteOffsetKey = -1308604263;
        byteLengthKey = -1596513409;
        byteCharKey = -293177242;
        // byteTable is non-null, so unscrambleBytes takes its byte-table branches rather than
        // reading shortTable.
        byteTable = new byte[]{};
    }

    // Unscrambles input with two rolling 4-char key states and writes the resulting String to result[0].
    private static void unscrambleChars(char seedXor, int seedAdd, char[] keyA, char[] keyB, char[] input, Object[] result) {
        CharCipherState state = new CharCipherState();
        // Both key arrays need at least four elements, because the loop indexes slots 0..3 and
        // would otherwise throw ArrayIndexOutOfBoundsException.
        int keyALength = keyA.length;
        char[] workA = new char[keyALength];
        int keyBLength = keyB.length;
        char[] workB = new char[keyBLength];
        // The keys are copied, so the caller's arrays are not changed by the seeding or the
        // rolling updates.
        System.arraycopy(keyA, 0, workA, 0, keyALength);
        System.arraycopy(keyB, 0, workB, 0, keyBLength);
        workA[0] ^= seedXor;
        workB[2] += (char) seedAdd;
        int inputLength = input.length;
        char[] output = new char[inputLength];
        state.index = 0;
        int step = sequenceCursorB + 11;
        sequenceCursorA = step % 128;
        while (state.index < inputLength) {
            int loopStep = sequenceCursorB + 85;
            sequenceCursorA = loopStep % 128;
            // For index 0, secondSlot is 2 and thirdSlot is 3, and the slots then rotate every
            // four characters.
            int secondSlot = (state.index + 2) % 4;
            int thirdSlot = (state.index + 3) % 4;
            // The int product cannot overflow: 65535 * 32718 + 65535 = 2,144,239,665, which is
            // below Integer.MAX_VALUE.
            state.current = (char) ((workA[state.index % 4] * 32718 + workB[secondSlot]) % 65535);
            // The quotient becomes a carry stored in workB, and the remainder replaces workA's
            // slot, so each step depends on every earlier one.
            workB[thirdSlot] = (char) ((workA[thirdSlot] * 32718 + workB[secondSlot]) / 65535);
            workA[thirdSlot] = state.current;
            int outputIndex = state.index;
            char inputChar = input[state.index];
            // The cast to char keeps the low 16 bits of the XOR of the new state char, the input
            // char and the three key-derived terms; empty input yields an empty String.
            output[outputIndex] = (char) (int) (workA[thirdSlot] ^ inputChar ^ (charKeyLong ^ 0x75a47d442822236bL)
                    ^ (int) (charKeyInt ^ 0x75a47d442822236bL)
                    ^ (char) (int) (charKeyChar ^ 0x75a47d442822236bL));
            state.index++;
        }
        result[0] = new String(output);
    }

    UnpackingSoSource$1(UnpackingSoSource source) {
        this$0 = source;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Returns true only when name differs from each of the compared literals.
        return !name.equals("dso_state") && !name.equals("") && !name.equals("");
    }

    // Builds a String by walking the byte (or short) table backwards, each char derived from the previous one.
    private static void unscrambleBytes(int lengthAdjust, byte xorKey, int offset, short addKey, int firstChar, Object[] result) {
        ByteCipherState state = new ByteCipherState();
        StringBuilder builder = new StringBuilder();
        // A lengthAdjust that makes this -1 switches to reading the length from the table.
        int length = (int) (byteLengthKey ^ 0x8d9f16a5a0d72314L) + lengthAdjust;
        int readLengthFromTable;
        if (length == -1) {
            int step = sequenceCursorA + 31;
            sequenceCursorB = step % 128;
            readLengthFromTable = 1;
        } else {
            readLengthFromTable = 0;
        }
        if (readLengthFromTable != 0) {
            byte[] table = byteTable;
            if (table != null) {
                int tableLength = table.length;
                byte[] decoded = new byte[tableLength];
                int position = 0;
                while (position < tableLength) {
                    int loopStep = sequenceCursorB + 53;
                    sequenceCursorA = loopStep % 128;
                    // The parity of the step chooses how the position advances.
                    if (loopStep % 2 != 0) {
                        decoded[position] = (byte) (int) (table[position] ^ 0x8d9f16a5a0d72314L);
                        position <<= 1;
                        continue;
                    }
                    decoded[position] = (byte) (int) (table[position] ^ 0x8d9f16a5a0d72314L);
                    position++;
                }
                table = decoded;
            }
            if (table != null) {
                // The length is narrowed to byte, so it lies in -128..127, and a value of 0 or
                // below produces an empty result.
                length = (byte) ((byte) (int) (byteTable[offset + (int) (byteOffsetKey ^ 0x8d9f16a5a0d72314L)]
                        ^ 0x8d9f16a5a0d72314L) + (int) (byteLengthKey ^ 0x8d9f16a5a0d72314L));
            } else {
                length = (short) ((short) (int) (shortTable[offset + (int) (byteOffsetKey ^ 0x8d9f16a5a0d72314L)]
                        ^ 0x8d9f16a5a0d72314L) + (int) (byteLengthKey ^ 0x8d9f16a5a0d72314L));
                int step = sequenceCursorB + 19;
                sequenceCursorA = step % 128;
            }
        }
        if (length > 0) {
            // Reading starts here and moves backwards, since every later character decrements
            // position.
            state.position = offset + length - 2 + (int) (byteOffsetKey ^ 0x8d9f16a5a0d72314L) + readLengthFromTable;
            // The first character comes straight from firstChar plus a key. It seeds the chain and
            // is appended before the loop.
            state.currentChar = (char) (firstChar + (int) (byteCharKey ^ 0x8d9f16a5a0d72314L));
            builder.append(state.currentChar);
            state.previousChar = state.currentChar;
            byte[] table = byteTable;
            if (table != null) {
                int step = sequenceCursorA + 91;
                sequenceCursorB = step % 128;
                int tableLength;
                byte[] decoded;
                if (step % 2 == 0) {
                    tableLength = table.length;
                    decoded = new byte[tableLength];
                } else {
                    tableLength = table.length;
                    decoded = new byte[tableLength];
                }
                int position = 0;
                while (position < tableLength) {
                    decoded[position] = (byte) (int) (table[position] ^ 0x8d9f16a5a0d72314L);
                    position++;
                    int loopStep = sequenceCursorA + 79;
                    sequenceCursorB = loopStep % 128;
                }
                table = decoded;
            }
            int useByteTable = table != null ? 1 : 0;
            state.index = 1;
            // Each character is the previous one plus ((entry + addKey) ^ xorKey). For example,
            // previous 'a' (97) plus a mixed value of 1 gives 'b', and a length of n appends n
            // characters in total.
            while (state.index < length) {
                int loopStep = sequenceCursorA + 67;
                sequenceCursorB = loopStep % 128;
                if (useByteTable != 0) {
                    byte tableByte = (byte) (int) (byteTable[state.position--] ^ 0x8d9f16a5a0d72314L);
                    state.currentChar = (char) (state.previousChar + ((byte) (tableByte + addKey) ^ xorKey));
                } else {
                    short tableShort = (short) (int) (shortTable[state.position--] ^ 0x8d9f16a5a0d72314L);
                    state.currentChar = (char) (state.previousChar + ((short) (tableShort + addKey) ^ xorKey));
                }
                builder.append(state.currentChar);
                state.previousChar = state.currentChar;
                state.index++;
            }
        }
        // Callers read the String from result[0], which is written even when the builder is empty.
        result[0] = builder.toString();
    }
}
