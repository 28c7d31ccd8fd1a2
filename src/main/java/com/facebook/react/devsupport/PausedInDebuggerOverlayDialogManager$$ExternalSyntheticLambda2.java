/*
 * Wraps a manager reference in a Runnable whose run() forwards it to a static method of the
 * manager class, and holds a static routine, verifySignature, that checks hex strings against
 * bytes it obtains at run time. verifySignature parses each expected hex string into a two- or
 * four-long LongBuffer. It then either hands the four-long ones to a method obtained through
 * MethodCache, or walks a chain of reflective calls that starts at the Context and compares the
 * bytes returned for every entry it reaches. Class, method and field names for those calls come
 * from decodeString, decodeChars and decodeName, which rebuild text from the static tables and
 * keys. The decoders and the checker share static counters whose parity picks between alternative
 * branches, so the order and number of earlier calls affect which branch runs. Each path that
 * returns reports three one-element int arrays: the seed, a value that differs by outcome, and a
 * code scrambled from salt by xorshift steps.
 */
package com.facebook.react.devsupport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;

import runtime.CharDecodeState;
import runtime.MethodCache;
import runtime.StringDecodeState;

/**
 * Holds the manager captured at construction, and run() is its only instance behaviour; every
 * other member is static and shared by all instances and threads without synchronization.
 */
public final class PausedInDebuggerOverlayDialogManager$$ExternalSyntheticLambda2 implements Runnable {
    /**
     * Counter pair advanced by both decoders. Each update is a non-negative sum taken modulo 128,
     * so both stay in 0..127. decodeString reads their parity to choose between two formulas for
     * the length and the start position, so a decode can depend on how many decodes ran before it.
     */
    private static int decoderTick;
    private static int decoderPhase = 1;
    /**
     * Table read by decodeString in place of encodedBytes, but only when encodedBytes is null; its
     * entries are unmasked with the same 64-bit constant and narrowed to 16 bits.
     */
    private static short[] encodedShorts;
    /**
     * Table walked by decodeName, where each entry is subtracted from a running value to give the
     * next character.
     */
    private static final byte[] nameBytes = {};
    private static final int nameSeed;
    /**
     * Second counter pair, updated only inside verifySignature and also kept in 0..127 by taking
     * each sum modulo 128; the parity of several updates selects a branch, for example how a
     * four-long buffer is copied into bytes.
     */
    private static int checkTick;
    private static int checkPhase;
    /**
     * Keys for decodeString. Each is widened to long, XORed with the 64-bit constant and cut back
     * to 32 bits, giving a fixed bias: offsetKey's bias shifts table indexes (one start formula
     * divides by a second constant instead), lengthKey's bias offsets the length, and charKey's
     * bias offsets the first character.
     */
    private static int offsetKey;
    private static int lengthKey;
    private static int charKey;
    /**
     * Encoded tables. decodeChars reads encodedChars and decodeString reads encodedBytes; each
     * entry is XORed with a 64-bit constant, and the narrowing cast keeps only the low 8 or 16
     * bits.
     */
    private static byte[] encodedBytes;
    private static char[] encodedChars;
    /**
     * XORed with the 64-bit constant in decodeChars to form the per-index multiplier of the
     * keystream.
     */
    private static long charMask;
    /**
     * Manager instance captured by the constructor and passed to the static target in run(); being
     * final, it cannot change after construction.
     */
    public final PausedInDebuggerOverlayDialogManager f$0;

    static {
        // Runs once at class load. It fixes the decoder keys and mask and starts checkPhase at 1
        // and checkTick at 0, the same starting pattern as decoderPhase and decoderTick.
        nameSeed = 73;
        checkTick = 0;
        checkPhase = 1;
        offsetKey = -491236884;
        lengthKey = -1596513473;
        charKey = -1946224196;
        encodedBytes = new byte[]{};
        encodedChars = new char[]{};
        charMask = -1627536852820642027L;
    }

    /** Decodes {@code length} chars of {@link #encodedChars} starting at {@code offset} into {@code out[0]}. */
    private static void decodeChars(char key, int length, int offset, Object[] out) {
        // The loop index lives in a helper object rather than a local; only its index field is
        // used in this method.
        CharDecodeState state = new CharDecodeState();
        // First pass keeps each value as a long so the index-dependent keystream can be XORed in
        // 64-bit arithmetic before narrowing. A negative length throws NegativeArraySizeException;
        // a zero length skips both loops and yields an empty string.
        long[] values = new long[length];
        state.index = 0;
        // Advances the shared counters. This method never reads them back, so the updates matter
        // only to later decodeString calls, which branch on their parity.
        int step = decoderPhase + 55;
        decoderTick = step % 128;
        while (state.index < length) {
            int loopStep = decoderTick + 59;
            decoderPhase = loopStep % 128;
            // The casts bind to the first XOR alone: the table char is unmasked and narrowed to 16
            // bits, then index times (constant XOR charMask) and key are XORed in as longs. At
            // index 0 the middle term is 0, so the first char is the unmasked table value XOR key.
            // This reads encodedChars[offset] through encodedChars[offset + length - 1]; any index
            // outside the table throws ArrayIndexOutOfBoundsException.
            values[state.index] = (char) (int) (encodedChars[offset + state.index]
                    ^ 0x289dd6e8d4ca0c03L)
                    ^ state.index * (0x289dd6e8d4ca0c03L ^ charMask) ^ key;
            state.index++;
        }
        // Second pass narrows each long to its low 16 bits, so only those bits of the index
        // multiplier and of the key affect the result.
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < length) {
            int loopStep = decoderPhase + 57;
            decoderTick = loopStep % 128;
            chars[state.index] = (char) (int) values[state.index];
            state.index++;
        }
        // The result goes to out[0], so callers pass a one-element array and read the string back
        // from it; this is how every decoder in the class returns its value.
        out[0] = new String(chars);
    }

    /** Decodes a string from {@link #encodedBytes} or {@link #encodedShorts}, walking backwards from {@code offset}. */
    private static void decodeString(short delta, byte mask, int lengthSeed, int firstChar, int offset, Object[] out) {
        // Tracks the read position, the current and previous characters, and the number of
        // characters emitted.
        StringDecodeState state = new StringDecodeState();
        StringBuilder builder = new StringBuilder();
        // lengthSeed plus the lengthKey bias is the string length, unless the sum is exactly -1.
        // That value is a sentinel meaning the length is stored in the table at the biased offset.
        int stringLength = lengthSeed + (int) (lengthKey ^ 0x8d9f16a5a0d72314L);
        int readLengthFromTable;
        // Only -1 selects the table length. Any other value, including zero and other negatives,
        // is used directly, and a non-positive length leaves the builder empty.
        if (stringLength == -1) {
            int step = decoderPhase + 39;
            decoderTick = step % 128;
            readLengthFromTable = 1;
        } else {
            readLengthFromTable = 0;
        }
        if (readLengthFromTable != 0) {
            int step = decoderPhase + 83;
            int tick = step % 128;
            decoderTick = tick;
            // An unmasked copy of encodedBytes is built, but afterwards only whether it is null is
            // consulted; the length read below unmasks its entry from encodedBytes directly.
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                tick += 79;
                decoderPhase = tick % 128;
                int length = bytes.length;
                byte[] plain = new byte[length];
                for (int j = 0; j < length; j++) {
                    // Each byte is XORed with the widened constant, and the narrowing cast keeps
                    // only the low byte of the result.
                    plain[j] = (byte) (int) (bytes[j] ^ 0x8d9f16a5a0d72314L);
                }
                bytes = plain;
            }
            if (bytes != null) {
                // The parity of decoderTick + 57 picks one of two formulas for reading the stored
                // length, so the same arguments can take a different branch depending on the
                // counter state that earlier decodes left behind.
                int lengthStep = decoderTick + 57;
                decoderPhase = lengthStep % 128;
                // In the odd branch, the entry at offset plus the offsetKey bias is unmasked and
                // the lengthKey bias is added. Both branches end in a cast to a signed byte, so
                // lengths stored in the byte table range from -128 to 127, and any of them below 1
                // produces an empty string.
                stringLength = (byte) (lengthStep % 2 == 0
                        ? (byte) (int) (encodedBytes[(int) (offsetKey
                        * -8241843892440849644L) * offset] + -8241843892440849644L)
                        >>> (int) (lengthKey + -8241843892440849644L)
                        : (byte) (int) (encodedBytes[offset
                        + (int) (offsetKey ^ 0x8d9f16a5a0d72314L)] ^ 0x8d9f16a5a0d72314L)
                        + (int) (lengthKey ^ 0x8d9f16a5a0d72314L));
            } else {
                // Path for the short table: the entry at the same biased offset is unmasked, the
                // bias is added, and the result is narrowed to a signed 16-bit length.
                stringLength = (short) ((short) (int) (encodedShorts[offset
                        + (int) (offsetKey ^ 0x8d9f16a5a0d72314L)] ^ 0x8d9f16a5a0d72314L)
                        + (int) (lengthKey ^ 0x8d9f16a5a0d72314L));
            }
        }
        // Zero or negative lengths append nothing, so out[0] becomes the empty string.
        if (stringLength > 0) {
            // A second counter parity picks the start formula. The even branch starts at the
            // offsetKey bias plus offset + length - 2 and adds 1 when the length came from the
            // table. For example, with bias 0, offset 10, stored length 4: position starts at 13
            // and reads 13, 12 and 11, leaving index 10, where the length was read, untouched.
            int step = decoderPhase + 61;
            decoderTick = step % 128;
            int start;
            int lengthEntry;
            if (step % 2 != 0) {
                start = (offset + stringLength << 3) % (int) (offsetKey / -8241843892440849644L);
                if (readLengthFromTable != 0) {
                    lengthEntry = 1;
                } else {
                    lengthEntry = 0;
                }
            } else {
                start = (int) (offsetKey ^ 0x8d9f16a5a0d72314L) + (offset + stringLength - 2);
                if (readLengthFromTable == 1) {
                    lengthEntry = 1;
                } else {
                    lengthEntry = 0;
                }
            }
            state.position = start + lengthEntry;
            // The first character comes from firstChar plus the charKey bias, not from the table,
            // so a string of length n consumes only n - 1 table entries.
            state.current = (char) (firstChar + (int) (charKey ^ 0x8d9f16a5a0d72314L));
            builder.append(state.current);
            state.previous = state.current;
            // A second unmasked copy, used only to set useByteTable: the byte table is used when
            // encodedBytes is non-null, the short table otherwise.
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int length = bytes.length;
                byte[] plain = new byte[length];
                for (int j = 0; j < length; j++) {
                    plain[j] = (byte) (int) (bytes[j] ^ 0x8d9f16a5a0d72314L);
                }
                bytes = plain;
            }
            int useByteTable = bytes != null ? 1 : 0;
            state.count = 1;
            // Each later character is the previous one plus (entry + delta) XOR mask, narrowed to
            // 16 bits, so the table stores differences rather than characters. For example,
            // starting at 100 with transformed steps 5 and -3 gives 100, 105, 102. Because
            // position is post-decremented, entries are consumed from the high index downward.
            while (state.count < stringLength) {
                if (useByteTable != 0) {
                    // (value + delta) is narrowed to a byte before the XOR, and mask is
                    // sign-extended, so each step lies in -128..127 before it is added to the
                    // previous character.
                    byte value = (byte) (int) (encodedBytes[state.position--]
                            ^ 0x8d9f16a5a0d72314L);
                    state.current = (char) (state.previous + ((byte) (value + delta) ^ mask));
                } else {
                    // Same step with 16-bit arithmetic, so a step can lie anywhere in
                    // -32768..32767.
                    short value = (short) (int) (encodedShorts[state.position--]
                            ^ 0x8d9f16a5a0d72314L);
                    state.current = (char) (state.previous + ((short) (value + delta) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // out[0] is always written, even when the length was non-positive and nothing was decoded.
        out[0] = builder.toString();
    }

    /**
     * Derives bytes from each entry reached reflectively through the context and compares them with the
     * expected hex values. The outcome is encoded in three one-element int arrays.
     */
    public static Object[] verifySignature(Context context, String[] expectedHashes, int seed, int flags, int salt) {
        int i3 = 2 % 2;
        // notSeed and flippedSeed both hold the bitwise complement of seed; the arithmetic below
        // uses them as separate operands alongside seed.
        int notSeed = ~seed;
        int flippedSeed = ~seed;
        // Every path that returns builds three one-element int arrays. Slot 0 repeats seed, slot 1
        // holds a value that depends on the outcome, and slot 2 holds a code from a seed-dependent
        // constant added to salt and passed through xorshift steps.
        Object[] result;
        // With no context, nothing is inspected, and slot 1 repeats seed unchanged.
        if (context == null) {
            result = new Object[]{new int[1], new int[1], new int[1]};
            ((int[]) result[0])[0] = seed;
            ((int[]) result[1])[0] = seed;
            // The seed-dependent sum plus salt feeds three xorshift steps: shift left 13, unsigned
            // shift right 17, shift left 5. Each XOR is written in an OR/AND form, since (a | b) &
            // ~(a & b) and ~a & b | ~b & a both equal a ^ b.
            int i6 = (~(0xce988640 | notSeed) | 0x50988 | ~(notSeed | 0x35f27077)) * -397 + 1409910518
                    + (seed | 0x49509c8) * 397
                    + salt;
            int i7 = i6 << 13;
            int i8 = (i6 | i7) & ~(i6 & i7);
            int i9 = i8 ^ i8 >>> 17;
            int i10 = i9 << 5;
            // Advances checkPhase from checkTick + 33 modulo 128; the parity of the sum selects
            // the branch below.
            int i11 = checkTick + 33;
            checkPhase = i11 % 128;
            if (i11 % 2 == 0) {
                ((int[]) result[5])[0] = ~i9 & i10 | ~i10 & i9;
            } else {
                ((int[]) result[2])[0] = (i9 | i10) & ~(i9 & i10);
            }
        } else {
            l1: {
                // An empty hash array skips all parsing and goes to the bit-2 result after this
                // block. A null array throws NullPointerException here, outside any catch, so it
                // leaves the method.
                if (expectedHashes.length != 0) {
                    int length = expectedHashes.length;
                    // One LongBuffer per hash, in the same order. Later loops index buffers and
                    // expectedHashes in step, so the two arrays must stay aligned.
                    LongBuffer[] buffers = new LongBuffer[length];
                    // The index advances by (index & 1) + (index | 1), which equals index + 1
                    // because a & b plus a | b is a + b; for example, 2 gives 2 + 3 - 0 ... that
                    // is, 0 + 3 = 3. A null element makes toLowerCase throw NullPointerException
                    // out of the method.
                    for (int index = 0; index < expectedHashes.length; index = (index & 1) + (index | 1)) {
                        String hash = expectedHashes[index].toLowerCase();
                        // These library calls on empty or zero inputs, together with the sign of
                        // uptimeMillis, supply the delta, mask, length and offset arguments for
                        // the decode below. Two arithmetic identities recur here and throughout
                        // the method: ((a | b) << 1) - (a ^ b) equals a + b, and (a ^ b) + ((a &
                        // b) << 1) also equals a + b.
                        short s1 = (short) (67 - KeyEvent.normalizeMetaState(0));
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int i7 = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        int alpha = Color.alpha(0);
                        int i8 = -(-KeyEvent.keyCodeFromString(""));
                        int i9 = -1114600185 - TextUtils.indexOf("", '0');
                        Object[] decoded = new Object[1];
                        decodeString(s1, (byte) (((i7 | 0x67) << 1) - (i7 ^ 0x67)),
                                (alpha ^ 0xffffffd4) + ((alpha & ~0x2b) << 1),
                                ((i8 | 0xd4d62592) << 1) - (i8 ^ 0xd4d62592), i9, decoded);
                        // Removes every match of a decoded regular expression from the lowercased
                        // string before parsing. What remains must be hex digits, or BigInteger
                        // throws NumberFormatException, which is not caught and leaves the method.
                        String hex = hash.replaceAll((String) decoded[0], "");
                        // Both halves are parsed before the length is checked, so a string shorter
                        // than 32 characters after stripping throws
                        // StringIndexOutOfBoundsException out of the method. longValue keeps the
                        // low 64 bits of the parsed value, so "ffffffffffffffff" becomes -1.
                        long part2 = new BigInteger(hex.substring(16, 32), 16).longValue();
                        long part1 = new BigInteger(hex.substring(0, 16), 16).longValue();
                        int hexLength = hex.length();
                        // Only 32- and 64-character strings are accepted: 32 gives a two-long
                        // buffer, 64 a four-long one, and any other length returns at once.
                        if (hexLength != 32) {
                            if (hexLength != 64) {
                                // Rejected length. Slot 1 is seed XOR 3, since ~(seed & 3) & (seed
                                // | 3) flips only the low two bits; for example, seed 8 gives 11.
                                // Buffers already built for earlier hashes are discarded.
                                result = new Object[]{new int[1], new int[1], new int[1]};
                                ((int[]) result[0])[0] = seed;
                                ((int[]) result[1])[0] = ~(seed & 3) & (seed | 3);
                                // Because -~x equals x + 1, the form salt - ~s - 1 reduces to salt
                                // + s; the sum is then scrambled by the same three xorshift steps
                                // used on every return path.
                                int i10 = salt - ~-(-(-1645120338
                                        + (~(0xef9fcdc6 | seed) | ~(0x56f9b7fd | notSeed)) * -318
                                        + (~(0x10f93279 | seed) | 0x46008584) * -318
                                        + (~(0xef06cd86 | seed) | 0xa99f4842) * 318 + 16)) - 1;
                                int i11 = i10 ^ i10 << 13;
                                int i12 = i11 >>> 17;
                                int i13 = (i11 | i12) & ~(i11 & i12);
                                int i14 = i13 << 5;
                                ((int[]) result[2])[0] = (i13 | i14) & ~(i13 & i14);
                                return result;
                            }
                            // Remaining quarters of a 64-digit string. part1 holds the most
                            // significant 16 digits, and the buffer stores the quarters from most
                            // to least significant.
                            long part3 = new BigInteger(hex.substring(32, 48), 16).longValue();
                            long part4 = new BigInteger(hex.substring(48), 16).longValue();
                            // After the puts, the buffer's position sits at its end. The packing
                            // loop reads its backing array, which ignores position, and the later
                            // comparison rewinds it first.
                            LongBuffer buffer = LongBuffer.allocate(4);
                            int i10 = checkPhase + 31;
                            checkTick = i10 % 128;
                            if (i10 % 2 != 0) {
                                buffer.put(part1).put(part2);
                                ((Object) null).hashCode();
                                throw null;
                            }
                            buffers[index] = buffer.put(part1).put(part2).put(part3).put(part4);
                        } else {
                            // A 32-digit string becomes two longs, most significant first, with
                            // the position again left at the end.
                            buffers[index] = LongBuffer.allocate(2).put(part1).put(part2);
                        }
                    }
                    int mask;
                    l2: {
                        l3: {
                            int[] seedSlot;
                            int[] valueSlot;
                            int[] codeSlot;
                            Throwable e;
                            l4: {
                                byte[][] expected;
                                int bufferIndex;
                                int filled;
                                try {
                                    if (context == null) {
                                        result = new Object[3];
                                        seedSlot = new int[1];
                                        result[0] = seedSlot;
                                        valueSlot = (int[]) (result[1] = new int[1]);
                                        codeSlot = (int[]) (result[2] = new int[1]);
                                        break l4;
                                    }
                                    // expected collects the 32-byte form of each four-long buffer
                                    // in order. filled counts how many are stored, so slots from
                                    // filled onward stay null when two-long buffers are present.
                                    expected = new byte[length][];
                                    bufferIndex = 0;
                                    filled = 0;
                                } catch (Throwable e1) {
                                    e = e1;
                                    break l3;
                                }
                                // Walks every buffer. A four-long buffer breaks out to the copy
                                // block below, and a two-long buffer just advances bufferIndex.
                                // Once all are seen, a non-zero filled count leads to the
                                // MethodCache call, while zero falls through to the reflective
                                // comparison.
                                l5: while (true) {
                                    l6: {
                                        ByteBuffer byteBuffer;
                                        LongBuffer longView;
                                        long[] longs;
                                        l7: {
                                            l8: {
                                                Throwable e1;
                                                l9: {
                                                    l10: {
                                                        int i9;
                                                        try {
                                                            if (bufferIndex < length) {
                                                                LongBuffer source = buffers[bufferIndex];
                                                                // (capacity == 4 ? 0 : 1) ^ 1 is 1 exactly when the
                                                                // buffer holds four longs.
                                                                if (((source.capacity() == 4 ? 0 : 1) ^ 1) != 0) {
                                                                    // Thirty-two bytes hold four longs. The LongBuffer
                                                                    // view writes through to byteBuffer in big-endian
                                                                    // order, the ByteBuffer default, so each long's most
                                                                    // significant byte comes first, matching the hex
                                                                    // digit order.
                                                                    byteBuffer = ByteBuffer.allocate(32);
                                                                    longView = byteBuffer.asLongBuffer();
                                                                    // array() works because LongBuffer.allocate returns
                                                                    // a buffer backed by an accessible array; the array
                                                                    // holds all longs regardless of the buffer's
                                                                    // position.
                                                                    longs = source.array();
                                                                    break l7;
                                                                }
                                                                break l6;
                                                            }
                                                            // No four-long buffer was found, so the method call
                                                            // is skipped and control goes to the reflective
                                                            // comparison.
                                                            if (filled <= 0) {
                                                                break l10;
                                                            }
                                                            // The two literals are bitwise complements, so ~t &
                                                            // C | ~C & t equals t ^ C. mask is therefore the low
                                                            // 32 bits of the current time XORed with a constant,
                                                            // and the call receives seed ^ mask, a value that
                                                            // changes from run to run. The same mask is XORed
                                                            // into the value computed from the result below.
                                                            int i10 = (int) System.currentTimeMillis();
                                                            mask = ~i10 & 0x1476e95c | 0xeb8916a3 & i10;
                                                            i9 = seed ^ mask;
                                                        } catch (Throwable e2) {
                                                            e = e2;
                                                            break;
                                                        }
                                                        long nativeResult;
                                                        try {
                                                            // The arguments are the masked seed, the packed byte
                                                            // arrays and their count, matching the parameter
                                                            // types int, byte[][] and int given when the method
                                                            // is resolved.
                                                            Object[] args = new Object[3];
                                                            args[2] = filled;
                                                            args[1] = expected;
                                                            args[0] = i9;
                                                            // MethodCache is consulted first by a numeric id. On
                                                            // a miss, the method comes from MethodCache.resolve
                                                            // with a name produced by decodeName and the listed
                                                            // parameter types. It is invoked with a null
                                                            // receiver, so it must be static, and its result is
                                                            // cast to Long and unboxed; a null result throws and
                                                            // is handled as a failure.
                                                            Object cached = MethodCache.get(837376880);
                                                            if (cached == null) {
                                                                // The library calls on zero or empty inputs produce
                                                                // fixed numbers that serve as resolve arguments and
                                                                // as inputs to decodeName.
                                                                char key = (char) View.MeasureSpec.getSize(0);
                                                                int i10 = 12 - TextUtils.indexOf("", "");
                                                                int i11 = 319 - TextUtils.getOffsetBefore("", 0);
                                                                byte offset = (byte) 0;
                                                                byte base = (byte) offset;
                                                                Object[] name = new Object[1];
                                                                decodeName(offset, base, (byte) base, name);
                                                                cached = MethodCache.resolve(key, i10,
                                                                        i11, -983978844, false, (String) name[0],
                                                                        new Class[]{int.class, byte[][].class,
                                                                        int.class});
                                                            }
                                                            nativeResult = (Long) ((Method) cached).invoke(null, args);
                                                        } catch (Throwable e2) {
                                                            try {
                                                                mask = notSeed;
                                                                Throwable cause = e2.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw e2;
                                                            } catch (Throwable e3) {
                                                                e1 = e3;
                                                                break l8;
                                                            }
                                                        }
                                                        int i10;
                                                        int i11;
                                                        l11: {
                                                            int[] statusOut;
                                                            try {
                                                                long l = -137006164;
                                                                long l1 = 623;
                                                                long l2 = -1;
                                                                long l3 = nativeResult ^ l2;
                                                                long l4 = l3 | l;
                                                                long l5 = seed;
                                                                // Combines the returned long with seed through mixed
                                                                // boolean and arithmetic terms. The high and low
                                                                // 32-bit halves of the sum are then masked with
                                                                // seed-dependent constants, joined, and XORed with
                                                                // mask to give i10.
                                                                long l6 = 624 * l + -622 * nativeResult
                                                                        + ((l4 | l5) ^ l2) * l1
                                                                        + -623 * (l5 ^ l2 | (l ^ l2 | nativeResult) ^ l2)
                                                                        + l1
                                                                        * (l2 ^ (l | l5) | (l4 ^ l2 | (l3 | l5) ^ l2))
                                                                        + 222739873;
                                                                i10 = (int) (long) ((int) (l6 >> 32) & -892621140
                                                                        + (~(0xb6dd9ef5 | notSeed) | 0xc87f4a0) * -602
                                                                        + (~(0xb6dd9ef5 | seed) | 0x8026000
                                                                        | ~(notSeed | 0x4da7f5aa)) * -301
                                                                        + ~(notSeed | 0xc87f4a0) * 301 | (int) l6
                                                                        & -1180180792
                                                                        + (~(0x9f93dcab | notSeed) | 0xb61678fe) * -865
                                                                        + ~(0x606c2354 | seed) * 865 + (~(notSeed | 0x606c2354)
                                                                        | ~(0xb61678fe | notSeed)) * 865) ^ mask;
                                                                // i10 & notSeed | ~i10 & seed equals i10 ^ seed.
                                                                // When flags bit 0 is set and that difference is
                                                                // exactly 15, the method returns at once with slot 1
                                                                // = i10; for example, seed 16 and i10 31 differ by
                                                                // 15.
                                                                if ((flags & 1) == 1 && (i10 & notSeed | ~i10 & seed) == 15) {
                                                                    result = new Object[3];
                                                                    int[] seedOut = (int[]) (result[0] = new int[1]);
                                                                    int[] valueOut = (int[]) (result[1] = new int[1]);
                                                                    int[] codeOut = (int[]) (result[2] = new int[1]);
                                                                    seedOut[0] = seed;
                                                                    valueOut[0] = i10;
                                                                    // Derives a constant from seed alone and folds salt
                                                                    // into it through multiply-and-mask terms; the last
                                                                    // four lines are the usual xorshift steps producing
                                                                    // slot 2.
                                                                    int i12 = -1836071454 + (seed | 0x10016800) * 988
                                                                            + (~(notSeed | 0x17616883) | 0x48988130) * -1976
                                                                            + (0x10016800 | ~(0xb0077e4c | seed)
                                                                            | ~(notSeed | 0x4ff881b3)) * 988;
                                                                    int i13 = -6001 - ~-(-(i12 * -375));
                                                                    int i14 = ~(0xffffffef | ~i12);
                                                                    int i15 = i14 & seed | seed ^ i14;
                                                                    int i16 = ~(i12 ^ 0x10 | i12 & 0x10);
                                                                    int i17 = -(-((i15 & i16 | i15 ^ i16) * 376));
                                                                    int i18 = ~(flippedSeed ^ 0x10 | flippedSeed & 0x10);
                                                                    int i19 = ~(i12 | 0x10);
                                                                    int i20 = ~(0xffffffef | seed);
                                                                    int i21 = ((i13 | i17) << 1) - (i13 ^ i17)
                                                                            + (i18 & i19 | i18 ^ i19) * -376
                                                                            - ~((i20 & i12 | i12 ^ i20) * 376) - 1;
                                                                    int i22 = i21 * -167;
                                                                    int i23 = salt * -167;
                                                                    int i24 = ~salt;
                                                                    int i25 = ~(~i21 | i24);
                                                                    int i26 = ~(i24 & seed | i24 ^ seed);
                                                                    int i27 = ~(i21 ^ salt | i21 & salt);
                                                                    int i28 = ~(i21 ^ seed | i21 & seed);
                                                                    int i29 = ~salt;
                                                                    int i30 = ~(notSeed ^ i21 | notSeed & i21);
                                                                    int i31 = ((i22 | i23) << 1) - (i22 ^ i23)
                                                                            + (i25 & i26 | i25 ^ i26) * 336
                                                                            + (i27 & i28 | i27 ^ i28) * -168
                                                                            + (i29 & i30 | i29 ^ i30) * 168;
                                                                    int i32 = i31 << 13 ^ i31;
                                                                    int i33 = i32 >>> 17;
                                                                    int i34 = ~i32 & i33 | ~i33 & i32;
                                                                    int i35 = i34 << 5;
                                                                    codeOut[0] = ~i34 & i35 | ~i35 & i34;
                                                                    return result;
                                                                }
                                                                // i11 is i10 ^ seed. Zero returns just below with
                                                                // slot 1 = i10, 11 returns through the block after
                                                                // this one, and any other value, apart from the
                                                                // flagged 15 case above, continues to the reflective
                                                                // comparison.
                                                                i11 = ~(i10 & seed) & (i10 | seed);
                                                                if (i11 != 0) {
                                                                    break l11;
                                                                }
                                                                result = new Object[3];
                                                                int[] seedOut = (int[]) (result[0] = new int[1]);
                                                                int[] valueOut = (int[]) (result[1] = new int[1]);
                                                                statusOut = (int[]) (result[2] = new int[1]);
                                                                seedOut[0] = seed;
                                                                valueOut[0] = i10;
                                                            } catch (Throwable e2) {
                                                                e = e2;
                                                                break;
                                                            }
                                                            // Code for the zero-difference case: a
                                                            // seed-dependent constant is added to salt and
                                                            // scrambled by the xorshift steps before the method
                                                            // returns.
                                                            int i12 = (~(0xff0b2fda | notSeed) | 0x641001) * -241
                                                                    - 1097694697
                                                                    + (~(notSeed | 0xff6f3fdb) | 0x66010a10) * 241;
                                                            // (tick & 0x5d) + (tick | 0x5d) equals tick + 93, so
                                                            // checkPhase becomes (checkTick + 93) modulo 128;
                                                            // for example, 50 gives 143, stored as 15.
                                                            int tick = checkTick;
                                                            int i13 = (tick & 0x5d) + (tick | 0x5d);
                                                            int i14 = i13 % 128;
                                                            checkPhase = i14;
                                                            int i15 = i13 % 2;
                                                            int i16 = ~i12;
                                                            int i17 = ~(i16 ^ seed | i16 & seed);
                                                            mask = notSeed;
                                                            int i18 = ~mask;
                                                            int i19 = ~(i16 | 0xffffffff ^ i16 | seed);
                                                            int i20 = 0xffffffff ^ mask | mask;
                                                            int i21 = ~(i20 & i12 | i20 ^ i12);
                                                            int i22 = i12 * 517 - ~(-516
                                                                    * (i17 & i18 | i17 ^ i18 | ~(mask ^ i12 | mask & i12)))
                                                                    - 1 - ~((i19 & i21 | i19 ^ i21) * 516) - 1;
                                                            int i23 = ~(0xffffffff ^ i12 | i12);
                                                            int i24 = ~(i12 & mask | mask ^ i12);
                                                            int i25 = i23 ^ i24;
                                                            try {
                                                                int i26 = (i24 & i23 | i25) * 516;
                                                                // (i22 & i26) + (i26 | i22) equals i22 + i26, so
                                                                // this is salt plus the constant before the
                                                                // xorshift.
                                                                int i27 = salt + ((i22 & i26) + (i26 | i22));
                                                                int i28 = i27 ^ i27 << 13;
                                                                int i29 = i28 >>> 17;
                                                                int i30 = ~i28 & i29 | ~i29 & i28;
                                                                int i31 = i30 << 5;
                                                                statusOut[0] = ~i30 & i31 | ~i31 & i30;
                                                            } catch (Throwable e2) {
                                                                e1 = e2;
                                                                break l8;
                                                            }
                                                            // Advances checkTick by 0x53, which is 83, modulo
                                                            // 128 before returning.
                                                            int i26 = (i14 & 0x53) + (i14 | 0x53);
                                                            checkTick = i26 % 128;
                                                            int i27 = i26 % 2;
                                                            // Leaves every nested block and reaches the final
                                                            // return with the result already filled.
                                                            break l1;
                                                        }
                                                        // From here on, mask equals ~seed; the no-match
                                                        // result reads its bit 0.
                                                        mask = notSeed;
                                                        // A difference of 11 is the second early return:
                                                        // slot 1 holds i10, and slot 2 holds a code built
                                                        // from a different seed constant.
                                                        if (i11 == 11) {
                                                            int[] seedOut;
                                                            int[] valueOut;
                                                            int[] codeOut;
                                                            try {
                                                                result = new Object[3];
                                                                seedOut = new int[1];
                                                                result[0] = seedOut;
                                                                valueOut = (int[]) (result[1] = new int[1]);
                                                                codeOut = (int[]) (result[2] = new int[1]);
                                                            } catch (Throwable e2) {
                                                                e1 = e2;
                                                                break l8;
                                                            }
                                                            // checkPhase - -31 is checkPhase + 31. Both parity
                                                            // branches below store seed in the same way.
                                                            int i12 = checkPhase - -31;
                                                            checkTick = i12 % 128;
                                                            int i13 = i12 % 2;
                                                            try {
                                                                if (i13 != 0) {
                                                                    seedOut[0] = seed;
                                                                } else {
                                                                    seedOut[0] = seed;
                                                                }
                                                                valueOut[0] = i10;
                                                                int i14 = (~(seed | 0x2925aba4) | 0x3e343e92) * 56
                                                                        - 1620009362
                                                                        + (0x2925aba4 | ~(0x3e343e92 | mask)) * 56;
                                                                // (a & 0x10) + (a | 0x10) is a + 16, and (salt ^ b)
                                                                // + ((b & salt) << 1) is salt + b, the carry-save
                                                                // form of addition.
                                                                int i15 = (i14 & 0x10) + (i14 | 0x10);
                                                                int i16 = (salt ^ i15) + ((i15 & salt) << 1);
                                                                int i17 = i16 << 13;
                                                                int i18 = i17 & ~i16 | ~i17 & i16;
                                                                int i19 = i18 >>> 17;
                                                                int i20 = ~i18 & i19 | ~i19 & i18;
                                                                codeOut[0] = i20 ^ i20 << 5;
                                                                break l1;
                                                            } catch (Throwable e2) {
                                                                e1 = e2;
                                                                break l8;
                                                            }
                                                        }
                                                        // Any other difference skips the assignment below,
                                                        // because mask is already ~seed, and enters the
                                                        // reflective comparison.
                                                        break l9;
                                                    }
                                                    // Reached when there was no four-long buffer; sets
                                                    // mask the same way as the other route into the
                                                    // reflective comparison.
                                                    mask = notSeed;
                                                }
                                                Throwable e2;
                                                l12: {
                                                    Class targetClass;
                                                    short delta;
                                                    byte decodeMask;
                                                    int normalizeMetaState;
                                                    try {
                                                        // Starts the reflective chain: a class found by
                                                        // decoded name supplies a no-argument method called
                                                        // on the context, and its result serves as the
                                                        // receiver for a later lookup. (p ^ 0x14) + ((p &
                                                        // 0x14) << 1) is p + 20, so for priorities from -20
                                                        // to 19 the sum lies in 0..39 and the shift right by
                                                        // 6 yields 0, making this delta the same on any
                                                        // thread.
                                                        int threadPriority = android.os.Process.getThreadPriority(0);
                                                        byte b1 = (byte) (Color.alpha(0) + 47);
                                                        int i9 = -44 - TextUtils.indexOf("", "", 0);
                                                        int i10 = -TextUtils.getOffsetBefore("", 0);
                                                        float complexToFloat = TypedValue.complexToFloat(0);
                                                        int i11 = -(complexToFloat > 0.0F ? 1
                                                                : complexToFloat == 0.0F ? 0 : -1);
                                                        Object[] decoded = new Object[1];
                                                        decodeString((short) (5 - ~-((threadPriority ^ 0x14)
                                                                + ((threadPriority & 0x14) << 1) >> 6)), b1, i9,
                                                                ((i10 | 0xd4d625b9) << 1) - (i10 ^ 0xd4d625b9),
                                                                (i11 & 0xbd908d09) + (i11 | 0xbd908d09), decoded);
                                                        // An unresolvable name raises
                                                        // ClassNotFoundException, which routes through e2 to
                                                        // the seed-XOR-2 result.
                                                        targetClass = Class.forName((String) decoded[0]);
                                                        float complexToFloat1 = TypedValue.complexToFloat(0);
                                                        int i12 = -(-(complexToFloat1 > 0.0F ? 1
                                                                : complexToFloat1 == 0.0F ? 0 : -1));
                                                        // The signs of complexToFloat and
                                                        // getPackedPositionForGroup on zero inputs, shifted
                                                        // by fixed constants, give the delta and mask for
                                                        // the method-name decode.
                                                        delta = (short) ((i12 ^ 0xffffffcf) + ((i12 & ~0x30) << 1));
                                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                                        int i13 = -(-(packedPositionForGroup < 0L ? -1
                                                                : packedPositionForGroup == 0L ? 0 : 1));
                                                        decodeMask = (byte) ((i13 & 0x49) + (i13 | 0x49));
                                                        normalizeMetaState = KeyEvent.normalizeMetaState(0);
                                                    } catch (Throwable e3) {
                                                        e2 = e3;
                                                        break l12;
                                                    }
                                                    // normalizeMetaState(0), seed and mask are folded
                                                    // into the length argument of the next decode.
                                                    // Because mask is ~seed here, seed-dependent terms
                                                    // are paired with their complements.
                                                    int i9 = normalizeMetaState * -949;
                                                    int i10 = (i9 & 0xa31c) + (i9 | 0xa31c);
                                                    int i11 = ~(0x2b | flippedSeed);
                                                    int i12 = ~(~normalizeMetaState | seed);
                                                    int i13 = -(-((i11 & i12 | i11 ^ i12) * 1900));
                                                    int i14 = checkPhase + 47;
                                                    checkTick = i14 % 128;
                                                    int i15 = i14 % 2;
                                                    int i16 = ~(mask ^ normalizeMetaState | mask & normalizeMetaState);
                                                    int i17 = ~(0xffffffd4 ^ seed | ~0x2b & seed);
                                                    int i18 = ~(mask ^ 0xffffffd4 | mask & ~0x2b);
                                                    int i19 = ~(normalizeMetaState & seed | normalizeMetaState ^ seed);
                                                    // a - ~y - 1 equals a + y, so each such pair of
                                                    // subtractions adds a term, and -~-(-y) equals y + 1
                                                    // for the same reason.
                                                    int i20 = ((i10 | i13) << 1) - (i13 ^ i10)
                                                            - ~(-950 * (i16 & i17 | i16 ^ i17)) - 1
                                                            - ~-(-((i18 & i19 | i18 ^ i19) * 950)) - 1;
                                                    Object service;
                                                    try {
                                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                        int i21 = convertQuartSecToDecDegrees > 0.0 ? 1
                                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                                                        int i22 = i21 * 217 - -1076251799;
                                                        int i23 = ~(i21 ^ seed | i21 & seed) * 216;
                                                        int i24 = 0x2b29da40 | i21;
                                                        int i25 = ((i22 | i23) << 1) - (i22 ^ i23)
                                                                - ~-(-((i24 & mask | i24 ^ mask) * -216)) - 1;
                                                        int i26 = ~(flippedSeed & i21 | flippedSeed ^ i21);
                                                        int i27 = -(-((i26 & 0xd4d625bf | i26 ^ 0xd4d625bf) * 216));
                                                        int i28 = -1114600160 - ~MotionEvent.axisFromString("");
                                                        Object[] decoded = new Object[1];
                                                        decodeString(delta, decodeMask, i20, ((i25 | i27) << 1) - (i27 ^ i25), i28, decoded);
                                                        // getMethod with a null parameter list finds a
                                                        // public no-argument method, and invoke(context,
                                                        // null) calls it on the context; the returned object
                                                        // is the receiver for the (String, int) call below.
                                                        service = targetClass.getMethod((String) decoded[0], null).invoke(context, null);
                                                    } catch (Throwable e3) {
                                                        e2 = e3;
                                                        break l12;
                                                    }
                                                    Object name;
                                                    try {
                                                        int i21 = -TextUtils.getOffsetAfter("", 0);
                                                        int i22 = ~i21;
                                                        int i23 = ~i21;
                                                        int i24 = ~(i23 & ~6 | i23 ^ 0xfffffff9);
                                                        int i25 = ~(mask ^ 6 | mask & 6);
                                                        short s1 = (short) (i21 * -419 + 2526 - ~(~(seed | 6) * 420) - 1
                                                                + (i22 & 6 | i22 ^ 6) * -420
                                                                - ~((i24 & i25 | i24 ^ i25) * 420) - 1);
                                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                        int i26 = convertQuartSecToDecDegrees > 0.0 ? 1
                                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1;
                                                        byte b1 = (byte) ((i26 ^ 0x2f) + ((i26 & 0x2f) << 1));
                                                        int i27 = Color.green(0) - 44;
                                                        int i28 = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                                        int i29 = (i28 ^ 0xd4d625b9) + ((i28 & 0xd4d625b9) << 1);
                                                        int i30 = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                                                        int i31 = i30 * -496;
                                                        int i32 = (i31 ^ 0xb7eebe90) + ((i31 & 0xb7eebe90) << 1);
                                                        int i33 = ~i30;
                                                        int i34 = ~(i33 & 0x426f72f6 | i33 ^ 0x426f72f6) * 497;
                                                        int i35 = ~i30;
                                                        int i36 = i35 ^ 0x426f72f6 | i35 & 0x426f72f6;
                                                        int i37 = ~(i36 ^ seed | i36 & seed);
                                                        int i38 = ~(0x426f72f6 | mask | i30);
                                                        int i39 = ((i32 | i34) << 1) - (i32 ^ i34)
                                                                + (i37 ^ i38 | i38 & i37) * 497;
                                                        int i40 = ~(i35 ^ mask | i35 & mask);
                                                        int i41 = ~(i35 ^ 0xbd908d09 | i35 & 0xbd908d09);
                                                        int i42 = i41 & i40 | i40 ^ i41;
                                                        int i43 = i30 & 0x426f72f6 | 0x426f72f6 ^ i30;
                                                        int i44 = ~(i43 & seed | i43 ^ seed);
                                                        int i45 = -(-((i42 & i44 | i42 ^ i44) * 497));
                                                        Object[] decoded = new Object[1];
                                                        decodeString(s1, b1, i27, i29, (i39 ^ i45) + ((i39 & i45) << 1), decoded);
                                                        Class<?> cls = Class.forName((String) decoded[0]);
                                                        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                                        int i46 = lastIndexOf * -317 + 28391;
                                                        int i47 = ~lastIndexOf;
                                                        int i48 = i47 & ~0x59 | i47 ^ 0xffffffa6;
                                                        int i49 = ~(i48 & seed | i48 ^ seed);
                                                        int i50 = mask ^ lastIndexOf | mask & lastIndexOf;
                                                        int i51 = ~(i50 & 0x59 | i50 ^ 0x59);
                                                        int i52 = -(-((i49 & i51 | i49 ^ i51) * -318));
                                                        int i53 = (i46 & i52) + (i46 | i52);
                                                        int i54 = ~(0xffffffa6 | lastIndexOf);
                                                        int i55 = ~(lastIndexOf ^ seed | lastIndexOf & seed);
                                                        int i56 = -(-((i54 & i55 | i54 ^ i55) * -318));
                                                        int i57 = (i53 ^ i56) + ((i56 & i53) << 1);
                                                        int i58 = ~lastIndexOf;
                                                        int i59 = ~(i58 & seed | i58 ^ seed);
                                                        int i60 = -(-((i59 & ~0x59 | 0xffffffa6 ^ i59) * 318));
                                                        byte b2 = (byte) (-67 - ~-ImageFormat.getBitsPerPixel(0));
                                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                                        int i61 = -44 - ~-(elapsedRealtime < 0L ? -1
                                                                : elapsedRealtime == 0L ? 0 : 1);
                                                        int resolveSize = View.resolveSize(0, 0);
                                                        int i62 = ~resolveSize;
                                                        int i63 = ~(flippedSeed ^ resolveSize | flippedSeed & resolveSize);
                                                        int i64 = ~(resolveSize ^ 0xd4d625bf | 0xd4d625bf & resolveSize);
                                                        int i65 = -(-TextUtils.indexOf("", '0', 0, 0));
                                                        Object[] decodedMethod = new Object[1];
                                                        decodeString((short) ((i57 ^ i60) + ((i60 & i57) << 1)), b2, i61,
                                                                resolveSize * -159 - 822178209
                                                                + (i62 ^ 0xd4d625bf | i62 & 0xd4d625bf) * 160
                                                                - ~((i63 ^ i64 | i63 & i64) * -160) - 1
                                                                - ~-(-((resolveSize | ~(0x2b29da40 | flippedSeed)) * 160)) - 1,
                                                                (i65 & 0xbd908d32) + (i65 | 0xbd908d32), decodedMethod);
                                                        // Second no-argument call on the context. Its result
                                                        // becomes the String argument of the lookup below,
                                                        // and a non-String value makes invoke throw
                                                        // IllegalArgumentException.
                                                        name = cls.getMethod((String) decodedMethod[0], null).invoke(context, null);
                                                    } catch (Throwable e3) {
                                                        try {
                                                            Throwable cause = e3.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw e3;
                                                        } catch (Throwable e4) {
                                                            e1 = e4;
                                                            break l8;
                                                        }
                                                    }
                                                    // Advances checkTick by 125 modulo 128 between the
                                                    // reflective steps.
                                                    int i21 = checkPhase + 125;
                                                    checkTick = i21 % 128;
                                                    int i22 = i21 % 2;
                                                    Object info;
                                                    int hashIndex;
                                                    try {
                                                        // The lookup takes the value from the second call
                                                        // and the integer 64, matched to a method with
                                                        // parameters (String, int), called on the object
                                                        // from the first call.
                                                        Object[] args = new Object[2];
                                                        args[1] = 64;
                                                        args[0] = name;
                                                        short s1 = (short) (1 - Color.alpha(0));
                                                        byte b1 = (byte) (ExpandableListView.getPackedPositionGroup(0L)
                                                                - 22);
                                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                                        int i24 = -45 - ~-(packedPositionForGroup < 0L ? -1
                                                                : packedPositionForGroup == 0L ? 0 : 1);
                                                        int i25 = -(ViewConfiguration.getEdgeSlop() >> 16);
                                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                                        int i26 = -(convertQuartSecToDecDegrees > 0.0 ? 1
                                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                                                        Object[] decoded = new Object[1];
                                                        decodeString(s1, b1, i24, (i25 & 0xd4d625b9) + (0xd4d625b9 | i25),
                                                                (i26 ^ 0xbd908d3f) + ((i26 & 0xbd908d3f) << 1), decoded);
                                                        Class<?> cls = Class.forName((String) decoded[0]);
                                                        char c2 = (char) View.getDefaultSize(0, 0);
                                                        int i27 = -(-(ViewConfiguration.getTouchSlop() >> 8));
                                                        int mode = View.MeasureSpec.getMode(0);
                                                        Object[] decodedMethod = new Object[1];
                                                        // decodeChars supplies this method's name. Its
                                                        // length argument is (t ^ 0xe) + ((t & 0xe) << 1),
                                                        // which equals t + 14, where t is the touch slop
                                                        // shifted right by 8.
                                                        decodeChars(c2, (i27 ^ 0xe) + ((i27 & 0xe) << 1), mode, decodedMethod);
                                                        info = cls.getMethod((String) decodedMethod[0], String.class, int.class)
                                                                .invoke(service, args);
                                                        // hashIndex walks expectedHashes in order; for each
                                                        // hash, every entry of the looked-up object is tried
                                                        // before the next hash.
                                                        hashIndex = 0;
                                                    } catch (Throwable e3) {
                                                        try {
                                                            Throwable cause = e3.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw e3;
                                                        } catch (Throwable e4) {
                                                            e1 = e4;
                                                            break l8;
                                                        }
                                                    }
                                                    // Outer loop over the parsed buffers. Finishing it
                                                    // without a match reaches the bit-0 result.
                                                    while (hashIndex < length) {
                                                        int tick = checkTick;
                                                        // ((tick | 0x69) << 1) - (tick ^ 0x69) is tick +
                                                        // 105; checkPhase keeps the sum modulo 128.
                                                        int i24 = ((tick | 0x69) << 1)
                                                                - (tick ^ 0x69);
                                                        checkPhase = i24 % 128;
                                                        int i25 = i24 % 2;
                                                        LongBuffer source;
                                                        String factoryKey;
                                                        l13: {
                                                            char c1;
                                                            int i26;
                                                            int indexOf;
                                                            l14: {
                                                                short s2;
                                                                byte b1;
                                                                int offsetBefore;
                                                                try {
                                                                    int i27;
                                                                    // Both parity branches fetch the same buffer and
                                                                    // record whether it holds four longs.
                                                                    if (i25 == 0) {
                                                                        source = buffers[hashIndex];
                                                                        if (source.capacity() != 4) {
                                                                            i27 = 0;
                                                                        } else {
                                                                            i27 = 1;
                                                                        }
                                                                    } else {
                                                                        source = buffers[hashIndex];
                                                                        if (source.capacity() != 4) {
                                                                            i27 = 0;
                                                                        } else {
                                                                            i27 = 1;
                                                                        }
                                                                    }
                                                                    // Four-long buffers take their factory key from
                                                                    // decodeChars and two-long buffers take theirs from
                                                                    // decodeString, so each size is paired with its own
                                                                    // key string.
                                                                    if (i27 != 0) {
                                                                        c1 = (char) (ExpandableListView.getPackedPositionChild(0L)
                                                                                + 42939);
                                                                        int i28 = -TextUtils.indexOf("", "", 0, 0);
                                                                        int i29 = i28 * -1965;
                                                                        int i30 = (i29 & 0x1ae8) + (i29 | 0x1ae8);
                                                                        int i31 = (i28 | 0xfffffff8) * 983;
                                                                        int i32 = ~i28;
                                                                        int i33 = ~(i32 & flippedSeed | i32 ^ flippedSeed);
                                                                        int i34 = ~(~i28 | 7);
                                                                        i26 = (i30 & i31) + (i31 | i30)
                                                                                - ~((~(0xfffffff8 ^ mask | ~7 & mask) | i32)
                                                                                * -983) - 1
                                                                                - ~((i34 & i33 | i33 ^ i34) * 983) - 1;
                                                                        indexOf = TextUtils.indexOf("", '0', 0, 0);
                                                                        break l14;
                                                                    }
                                                                    // getMirror, PointF.length and getOffsetBefore on
                                                                    // fixed inputs supply the delta, mask and a term of
                                                                    // the length for the two-long key decode.
                                                                    char mirror = AndroidCharacter.getMirror('0');
                                                                    s2 = (short) (((mirror | 0xffffff69) << 1)
                                                                            - (mirror ^ 0xffffff69));
                                                                    float pointLength = PointF.length(0.0F, 0.0F);
                                                                    int i28 = -(-(pointLength > 0.0F ? 1
                                                                            : pointLength == 0.0F ? 0 : -1));
                                                                    b1 = (byte) (((i28 | 0x47) << 1) - (i28 ^ 0x47));
                                                                    offsetBefore = TextUtils.getOffsetBefore("", 0);
                                                                } catch (Throwable e3) {
                                                                    e1 = e3;
                                                                    break l8;
                                                                }
                                                                int i27 = -offsetBefore;
                                                                int i28 = checkTick + 101;
                                                                checkPhase = i28 % 128;
                                                                int i29 = i28 % 2;
                                                                try {
                                                                    int i30;
                                                                    if (i29 == 0) {
                                                                        // The counter's parity picks either 284 << i27 or
                                                                        // i27 * 284 as the first term of the length
                                                                        // argument.
                                                                        i30 = 284 << i27;
                                                                    } else {
                                                                        i30 = i27 * 284;
                                                                    }
                                                                    i30 += 12408;
                                                                    int i31 = ~i27;
                                                                    int i32 = ~(i31 ^ 0xffffffd4 | i31 & ~0x2b);
                                                                    int i33 = ~(i31 ^ seed | i31 & seed);
                                                                    int i34 = i30 + (i32 ^ i33 | i32 & i33) * -283;
                                                                    int i35 = ~(i27 & 0x2b | 0x2b ^ i27) * 283;
                                                                    int i36 = ((i34 | i35) << 1) - (i35 ^ i34);
                                                                    int i37 = i31 | 0x2b;
                                                                    int i38 = -(-(~(i37 & seed | i37 ^ seed) * 283));
                                                                    int i39 = ((i36 | i38) << 1) - (i38 ^ i36);
                                                                    int i40 = -TextUtils.lastIndexOf("", '0');
                                                                    long uptimeMillis = SystemClock.uptimeMillis();
                                                                    int i41 = -(uptimeMillis < 0L ? -1
                                                                            : uptimeMillis == 0L ? 0 : 1);
                                                                    Object[] decoded = new Object[1];
                                                                    decodeString(s2, b1, i39,
                                                                            ((i40 | 0xd4d625a4) << 1)
                                                                            - (i40 ^ 0xd4d625a4),
                                                                            ((i41 | 0xbd908d61) << 1)
                                                                            - (i41 ^ 0xbd908d61), decoded);
                                                                    // Key string for a two-long buffer; it becomes the
                                                                    // only argument of the static factory call in the
                                                                    // entry loop.
                                                                    factoryKey = (String) decoded[0];
                                                                    break l13;
                                                                } catch (Throwable e3) {
                                                                    e1 = e3;
                                                                    break l8;
                                                                }
                                                            }
                                                            // Offset for the four-long key decode, built from
                                                            // the indexOf result, seed and ~seed; the character
                                                            // key and length come from the block above.
                                                            int i27 = -indexOf;
                                                            int i28 = i27 * -380;
                                                            int i29 = checkTick + 111;
                                                            checkPhase = i29 % 128;
                                                            int i30 = i29 % 2;
                                                            try {
                                                                int i31 = 0xd & seed | 0xd ^ seed;
                                                                int i32 = ~i27;
                                                                int i33 = i28 + 4966
                                                                        - ~-(-((i31 ^ i32 | i31 & i32) * -381)) - 1;
                                                                int i34 = ~(i32 ^ 0xfffffff2 | i32 & ~0xd);
                                                                int i35 = ~(flippedSeed ^ 0xd | flippedSeed & 0xd);
                                                                int i36 = i34 ^ i35 | i34 & i35;
                                                                int i37 = ~(i27 & 0xd | i27 ^ 0xd);
                                                                int i38 = -(-((i36 & i37 | i36 ^ i37) * 381));
                                                                int i39 = (i33 ^ i38) + ((i38 & i33) << 1);
                                                                int i40 = ~(i32 ^ 0xd | i32 & 0xd) * 381;
                                                                Object[] decoded = new Object[1];
                                                                decodeChars(c1, i26, (i39 & i40) + (i40 | i39), decoded);
                                                                // Key string for a four-long buffer, passed to the
                                                                // same factory call as the two-long key.
                                                                factoryKey = (String) decoded[0];
                                                            } catch (Throwable e3) {
                                                                e1 = e3;
                                                                break l8;
                                                            }
                                                        }
                                                        int entryIndex;
                                                        Object[] entries;
                                                        int entryCount;
                                                        try {
                                                            // Resolves a class by decoded name and reads a
                                                            // public field, also decoded, from the looked-up
                                                            // object. The field value must be an array castable
                                                            // to Object[], and its length bounds the entry loop.
                                                            short s2 = (short) (-44
                                                                    - (ViewConfiguration.getScrollBarFadeDuration()
                                                                    >> 16));
                                                            int i27 = -TextUtils.lastIndexOf("", '0', 0);
                                                            byte b1 = (byte) ((i27 ^ 0x6d) + ((i27 & 0x6d) << 1));
                                                            int i28 = -(ViewConfiguration.getMinimumFlingVelocity()
                                                                    >> 16);
                                                            int i29 = (i28 ^ 0xffffffd4) + ((i28 & ~0x2b) << 1);
                                                            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                                            int i30 = lastIndexOf * -563;
                                                            int i31 = ~lastIndexOf;
                                                            int i32 = ~(0x2b29da45 ^ flippedSeed | 0x2b29da45 & flippedSeed);
                                                            int i33 = i31 ^ i32 | i32 & i31;
                                                            int i34 = ~(seed ^ 0xd4d625ba | seed & 0xd4d625ba);
                                                            int i35 = (i30 ^ 0xbca14382) + ((i30 & 0xbca14382) << 1)
                                                                    + (i33 ^ i34 | i33 & i34) * -564;
                                                            int i36 = i31 & 0xd4d625ba | i31 ^ 0xd4d625ba;
                                                            int i37 = ~(i36 & seed | i36 ^ seed) * 1128;
                                                            int i38 = ~lastIndexOf;
                                                            int i39 = ~(i38 & mask | i38 ^ mask);
                                                            int i40 = ~(lastIndexOf & 0xd4d625ba
                                                                    | lastIndexOf ^ 0xd4d625ba);
                                                            int i41 = -1114600093
                                                                    - ~-(-TextUtils.lastIndexOf("", '0', 0));
                                                            Object[] decoded = new Object[1];
                                                            decodeString(s2, b1, i29,
                                                                    (i35 & i37) + (i35 | i37)
                                                                    + (i39 & i40 | i39 ^ i40) * 564, i41, decoded);
                                                            Class<?> cls = Class.forName((String) decoded[0]);
                                                            int i42 = -(-(ViewConfiguration.getJumpTapTimeout() >> 16));
                                                            int i43 = -TextUtils.indexOf("", "", 0);
                                                            int i44 = ImageFormat.getBitsPerPixel(0) + 22;
                                                            Object[] decodedField = new Object[1];
                                                            decodeChars((char) (((i42 | 0x2d5c) << 1) - (i42 ^ 0x2d5c)),
                                                                    (i43 & 0xa) + (i43 | 0xa), i44, decodedField);
                                                            // Field.get on info reads the instance field. A null
                                                            // field value makes the length read throw, which
                                                            // routes to the seed-XOR-2 result.
                                                            entries = (Object[]) cls.getField((String) decodedField[0]).get(info);
                                                            entryCount = entries.length;
                                                            entryIndex = 0;
                                                        } catch (Throwable e3) {
                                                            e1 = e3;
                                                            break l8;
                                                        }
                                                        // Entry loop. For each entry it builds an object
                                                        // from a static factory called with the key, obtains
                                                        // a byte[] from the entry through a no-argument
                                                        // method, passes that to the built object, and
                                                        // compares the returned bytes with the current
                                                        // buffer.
                                                        while (true) {
                                                            Throwable e3;
                                                            l16: {
                                                                Object entry;
                                                                Object[] args;
                                                                Class factoryClass;
                                                                short s2;
                                                                byte b1;
                                                                int i27;
                                                                int i28;
                                                                int lastIndexOf;
                                                                try {
                                                                    // Once every entry has been tried without a match,
                                                                    // hashIndex advances and the loop moves on to the
                                                                    // next buffer.
                                                                    if (entryIndex >= entryCount) {
                                                                        hashIndex++;
                                                                        break;
                                                                    }
                                                                    entry = entries[entryIndex];
                                                                    try {
                                                                        args = new Object[]{factoryKey};
                                                                        char c2 = (char) Color.alpha(0);
                                                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                                                        int i29 = scrollFriction > 0.0F ? 1
                                                                                : scrollFriction == 0.0F ? 0 : -1;
                                                                        int lastIndexOf1 = TextUtils.lastIndexOf("",
                                                                                '0');
                                                                        Object[] decoded = new Object[1];
                                                                        decodeChars(c2, ((i29 | 0x1a) << 1) - (i29 ^ 0x1a),
                                                                                (lastIndexOf1 & 0x20)
                                                                                + (lastIndexOf1 | 0x20), decoded);
                                                                        // The factory class is resolved inside the loop, so
                                                                        // the lookup repeats for every entry.
                                                                        factoryClass = Class.forName((String) decoded[0]);
                                                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                                        int i30 = -(-(globalActionKeyTimeout < 0L ? -1
                                                                                : globalActionKeyTimeout == 0L ? 0 : 1));
                                                                        s2 = (short) ((i30 ^ 0xffffffce)
                                                                                + ((i30 & ~0x31) << 1));
                                                                        int lastIndexOf2 = TextUtils.lastIndexOf("",
                                                                                '0', 0, 0);
                                                                        int i31 = lastIndexOf2 * 868 + 26040;
                                                                        int i32 = ~lastIndexOf2;
                                                                        int i33 = (~(i32 ^ flippedSeed | i32 & flippedSeed)
                                                                                | ~(0xffffffe1 | mask)) * -867;
                                                                        int i34 = (i31 ^ i33) + ((i31 & i33) << 1);
                                                                        int i35 = ~lastIndexOf2;
                                                                        int i36 = ~(i35 ^ 0xffffffe1 | i35 & ~0x1e);
                                                                        int i37 = ~(i35 | seed);
                                                                        int i38 = i36 ^ i37 | i37 & i36;
                                                                        int i39 = ~(0xffffffe1 ^ seed | ~0x1e & seed);
                                                                        int i40 = (i38 ^ i39 | i38 & i39) * -1734;
                                                                        int i41 = (i34 & i40) + (i40 | i34);
                                                                        int i42 = i35 | 0xffffffe1;
                                                                        int i43 = ~(i42 & mask | i42 ^ mask);
                                                                        int i44 = i32 ^ 0x1e | i32 & 0x1e;
                                                                        int i45 = ~(i44 & seed | i44 ^ seed);
                                                                        int i46 = i43 & i45 | i43 ^ i45;
                                                                        int i47 = ~(0xffffffe1 ^ lastIndexOf2
                                                                                | ~0x1e & lastIndexOf2 | seed);
                                                                        int i48 = -(-((i46 & i47 | i46 ^ i47) * 867));
                                                                        b1 = (byte) ((i41 ^ i48) + ((i48 & i41) << 1));
                                                                        i27 = -45 - ~-(ViewConfiguration.getEdgeSlop()
                                                                                >> 16);
                                                                        int i49 = -(ViewConfiguration.getFadingEdgeLength()
                                                                                >> 16);
                                                                        i28 = ((i49 | 0xd4d625bf) << 1)
                                                                                - (i49 ^ 0xd4d625bf);
                                                                        lastIndexOf = TextUtils.lastIndexOf("", '0');
                                                                    } catch (Throwable e4) {
                                                                        e3 = e4;
                                                                        break l16;
                                                                    }
                                                                } catch (Throwable e4) {
                                                                    e1 = e4;
                                                                    break l8;
                                                                }
                                                                int i29 = -lastIndexOf;
                                                                // (a ^ C) + ((a & C) << 1) again equals a + C, here
                                                                // giving the offset argument of the factory-method
                                                                // decode.
                                                                int i30 = (i29 ^ 0xbd908d80) + ((i29 & 0xbd908d80) << 1);
                                                                int tick1 = checkTick;
                                                                int i31 = ((tick1 | 0x3b) << 1) - (tick1 ^ 0x3b);
                                                                checkPhase = i31 % 128;
                                                                int i32 = i31 % 2;
                                                                Object hasher;
                                                                try {
                                                                    Object[] decoded = new Object[1];
                                                                    decodeString(s2, b1, i27, i28, i30, decoded);
                                                                    // invoke(null, args) calls a static method taking
                                                                    // one String, with the key as its argument; the
                                                                    // object it returns is the receiver of the byte[]
                                                                    // call below.
                                                                    hasher = factoryClass.getMethod((String) decoded[0], String.class)
                                                                            .invoke(null, args);
                                                                } catch (Throwable e4) {
                                                                    e3 = e4;
                                                                    break l16;
                                                                }
                                                                int tick2 = checkTick;
                                                                int i33 = (tick2 ^ 0x53) + ((tick2 & 0x53) << 1);
                                                                checkPhase = i33 % 128;
                                                                int i34 = i33 % 2;
                                                                Throwable e4;
                                                                l17: {
                                                                    String entryClassName;
                                                                    try {
                                                                        int packedPositionChild;
                                                                        int i35;
                                                                        if (i34 == 0) {
                                                                            packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                                                                            i35 = packedPositionChild * -813 + 816;
                                                                        } else {
                                                                            packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                                                                            i35 = packedPositionChild * -813 + 408;
                                                                        }
                                                                        int i36 = ~(~1 & packedPositionChild
                                                                                | 0xfffffffe ^ packedPositionChild);
                                                                        int i37 = ~(packedPositionChild | seed);
                                                                        int i38 = ~(~1 & flippedSeed | 0xfffffffe ^ flippedSeed);
                                                                        int i39 = ~packedPositionChild;
                                                                        int i40 = ~(i39 | 1);
                                                                        int i41 = i35 + -814 * (i36 & i37 | i36 ^ i37)
                                                                                + (~(packedPositionChild & seed
                                                                                | packedPositionChild ^ seed)
                                                                                | (i38 & i40 | i38 ^ i40)) * 407;
                                                                        int i42 = ~(i39 ^ 1 | i39 & 1);
                                                                        int i43 = ~(i39 ^ seed | i39 & seed);
                                                                        int i44 = i42 & i43 | i42 ^ i43;
                                                                        int i45 = ~(1 | seed);
                                                                        int i46 = -(-((i44 & i45 | i44 ^ i45) * 407));
                                                                        // The parity read earlier chooses 816 or 408 as the
                                                                        // constant term; the remaining terms combine
                                                                        // packedPositionChild, seed and ~seed into the key
                                                                        // char for the entry class name.
                                                                        char c2 = (char) ((i41 & i46) + (i46 | i41));
                                                                        int i47 = -(-TextUtils.getCapsMode("", 0, 0));
                                                                        int normalizeMetaState1 = KeyEvent.normalizeMetaState(0);
                                                                        Object[] decoded = new Object[1];
                                                                        decodeChars(c2, (i47 & 0x1c) + (i47 | 0x1c),
                                                                                (normalizeMetaState1 ^ 0x3a)
                                                                                + ((normalizeMetaState1 & 0x3a) << 1),
                                                                                decoded);
                                                                        entryClassName = (String) decoded[0];
                                                                    } catch (Throwable e5) {
                                                                        e4 = e5;
                                                                        break l17;
                                                                    }
                                                                    int i35 = checkTick + 51;
                                                                    checkPhase = i35 % 128;
                                                                    int i36 = i35 % 2;
                                                                    Object entryValue;
                                                                    try {
                                                                        // The entry's class is resolved by name, and a
                                                                        // decoded no-argument method is called on the entry
                                                                        // to obtain the value passed on below.
                                                                        Class<?> entryClass = Class.forName(entryClassName);
                                                                        float complexToFloat = TypedValue.complexToFloat(0);
                                                                        int i37 = -(-(complexToFloat > 0.0F ? 1
                                                                                : complexToFloat == 0.0F ? 0 : -1));
                                                                        char c3 = (char) (((i37 | 0x524b) << 1)
                                                                                - (i37 ^ 0x524b));
                                                                        int i38 = -(ViewConfiguration.getPressedStateDuration()
                                                                                >> 16);
                                                                        int i39 = ((i38 | 0xb) << 1) - (i38 ^ 0xb);
                                                                        int i40 = -(ViewConfiguration.getJumpTapTimeout()
                                                                                >> 16);
                                                                        int i41 = i40 * -432;
                                                                        int i42 = ((i41 | 0x91cc) << 1) - (i41 ^ 0x91cc);
                                                                        int i43 = ~i40;
                                                                        int i44 = i43 & mask | i43 ^ mask;
                                                                        int i45 = -(-(~(i44 & 0x56 | i44 ^ 0x56) * 433));
                                                                        int i46 = (i42 & i45) + (i45 | i42);
                                                                        int i47 = ~i40;
                                                                        int i48 = (~(0xffffffa9 ^ seed | ~0x56 & seed) | i47)
                                                                                * -433;
                                                                        int i49 = ~(i47 & seed | i47 ^ seed);
                                                                        int i50 = ~(i40 & 0x56 | i40 ^ 0x56);
                                                                        Object[] decoded = new Object[1];
                                                                        decodeChars(c3, i39,
                                                                                (i46 & i48) + (i46 | i48)
                                                                                + (i50 & i49 | i49 ^ i50) * 433, decoded);
                                                                        entryValue = entryClass.getMethod((String) decoded[0], null)
                                                                                .invoke(entry, null);
                                                                    } catch (Throwable e5) {
                                                                        e4 = e5;
                                                                        break l17;
                                                                    }
                                                                    byte[] computed;
                                                                    try {
                                                                        Object[] hashArgs = {entryValue};
                                                                        char c2 = (char) (ViewConfiguration.getScrollBarFadeDuration()
                                                                                >> 16);
                                                                        int i37 = -(-(ViewConfiguration.getWindowTouchSlop()
                                                                                >> 8));
                                                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                                                        int i38 = elapsedRealtimeNanos < 0L ? -1
                                                                                : elapsedRealtimeNanos == 0L ? 0 : 1;
                                                                        int i39 = i38 * 628;
                                                                        int i40 = ((i39 | 0x4998) << 1) - (i39 ^ 0x4998);
                                                                        int i41 = seed | 0x1e;
                                                                        int i42 = ~i38;
                                                                        int i43 = (i41 ^ i42 | i41 & i42) * -627;
                                                                        int i44 = ~(0xffffffe1 ^ seed | ~0x1e & seed);
                                                                        int i45 = (i40 & i43) + (i43 | i40)
                                                                                + (i38 ^ i44 | i44 & i38) * -627;
                                                                        int i46 = -(-((~(i38 | seed) | ~(mask | 0x1e)) * 627));
                                                                        Object[] decoded = new Object[1];
                                                                        decodeChars(c2, (i37 & 0x1b) + (i37 | 0x1b),
                                                                                ((i45 | i46) << 1) - (i46 ^ i45), decoded);
                                                                        // Class on which the byte[] method is looked up; the
                                                                        // method is then invoked on the factory-built
                                                                        // object, not on this class's instances.
                                                                        Class<?> hasherClass = Class.forName((String) decoded[0]);
                                                                        int i47 = -TextUtils.indexOf("", '0', 0);
                                                                        int i48 = i47 * -381 + 19392;
                                                                        int i49 = ~i47;
                                                                        int i50 = i49 * -191;
                                                                        int i51 = (i48 & i50) + (i50 | i48);
                                                                        int i52 = ~(seed ^ 0x65 | seed & 0x65);
                                                                        int i53 = -(-((i52 & i47 | i47 ^ i52) * 191));
                                                                        int i54 = (i51 ^ i53) + ((i51 & i53) << 1);
                                                                        int i55 = -(-((~(i49 | 0x65)
                                                                                | ~(flippedSeed ^ 0x65 | flippedSeed & 0x65)) * 191));
                                                                        int i56 = -(-Color.rgb(0, 0, 0));
                                                                        float complexToFloat = TypedValue.complexToFloat(0);
                                                                        int i57 = -45 - ~(complexToFloat > 0.0F ? 1
                                                                                : complexToFloat == 0.0F ? 0 : -1);
                                                                        int i58 = -724163140
                                                                                - View.MeasureSpec.getSize(0);
                                                                        int i59 = TextUtils.indexOf("", "", 0)
                                                                                - 1114600052;
                                                                        Object[] decodedMethod = new Object[1];
                                                                        decodeString((short) ((i54 ^ i55) + ((i55 & i54) << 1)),
                                                                                (byte) (((i56 | 0xffff92) << 1)
                                                                                - (i56 ^ 0xffff92)), i57, i58, i59, decodedMethod);
                                                                        // Applies the byte[] method of the factory-built
                                                                        // object to the entry's value. A return value that
                                                                        // is not byte[] fails the cast, and the failure
                                                                        // routes to the seed-XOR-2 result.
                                                                        computed = (byte[]) hasherClass.getMethod((String) decodedMethod[0],
                                                                                byte[].class).invoke(hasher, hashArgs);
                                                                    } catch (Throwable e5) {
                                                                        try {
                                                                            Throwable cause = e5.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw e5;
                                                                        } catch (Throwable e6) {
                                                                            e1 = e6;
                                                                            break l8;
                                                                        }
                                                                    }
                                                                    l18: {
                                                                        int[] seedOut;
                                                                        int[] valueOut;
                                                                        int[] codeOut;
                                                                        try {
                                                                            // ByteBuffer.wrap views computed from position 0 as
                                                                            // big-endian longs, and rewind resets source to
                                                                            // position 0, so equals compares every remaining
                                                                            // long of both. A 32-byte array matches a four-long
                                                                            // buffer only when all four longs are equal.
                                                                            // Trailing bytes that do not fill a whole long are
                                                                            // ignored by the view, so a 20-byte array is
                                                                            // compared as two longs.
                                                                            if (!ByteBuffer.wrap(computed).asLongBuffer()
                                                                                    .equals(((Buffer) source).rewind())) {
                                                                                break l18;
                                                                            }
                                                                            // Match found: slot 1 repeats seed unchanged, the
                                                                            // outcome for a successful comparison.
                                                                            result = new Object[3];
                                                                            seedOut = (int[]) (result[0] = new int[1]);
                                                                            valueOut = (int[]) (result[1] = new int[1]);
                                                                            codeOut = (int[]) (result[2] = new int[1]);
                                                                        } catch (Throwable e5) {
                                                                            e1 = e5;
                                                                            break l8;
                                                                        }
                                                                        int i37 = checkTick + 91;
                                                                        int i38 = i37 % 128;
                                                                        checkPhase = i38;
                                                                        int i39 = i37 % 2;
                                                                        try {
                                                                            seedOut[0] = seed;
                                                                            valueOut[0] = seed;
                                                                        } catch (Throwable e5) {
                                                                            e1 = e5;
                                                                            break l8;
                                                                        }
                                                                        // ((a | 0x33) << 1) - (a ^ 0x33) is a + 51; the
                                                                        // counters advance twice more while the match code
                                                                        // is built.
                                                                        int i40 = ((i38 | 0x33) << 1) - (i38 ^ 0x33);
                                                                        int i41 = i40 % 128;
                                                                        checkTick = i41;
                                                                        int i42 = i40 % 2;
                                                                        int i43 = -(-(1230832888
                                                                                + ~(0xffff2a5b | seed) * 623
                                                                                + (0x16250002 | mask) * -623
                                                                                + (~(0xd7652013 | seed) | 0xd5a4
                                                                                | ~(0x3ebf0a4a | seed)) * 623));
                                                                        // (salt ^ c) + ((c & salt) << 1) is salt + c; the
                                                                        // three xorshift steps that follow produce the match
                                                                        // code.
                                                                        int i44 = (salt ^ i43) + ((i43 & salt) << 1);
                                                                        int i45 = i44 << 13 ^ i44;
                                                                        int i46 = i45 ^ i45 >>> 17;
                                                                        int i47 = i46 << 5;
                                                                        int i48 = ((i41 | 0x55) << 1) - (i41 ^ 0x55);
                                                                        checkPhase = i48 % 128;
                                                                        int i49 = i48 % 2;
                                                                        try {
                                                                            if (i49 == 0) {
                                                                                ((int[]) result[3])[0] = ~i46 & i47 | ~i47 & i46;
                                                                                break l1;
                                                                            }
                                                                            // Stores the match code and returns through the
                                                                            // outer label.
                                                                            codeOut[0] = ~i46 & i47 | ~i47 & i46;
                                                                            break l1;
                                                                        } catch (Throwable e5) {
                                                                            e1 = e5;
                                                                            break l8;
                                                                        }
                                                                    }
                                                                    // Two steps move the entry index: the first adds
                                                                    // ~0x50, which is -81, and the second adds 82, a net
                                                                    // increase of one; for example, 0 becomes -81, then
                                                                    // 1.
                                                                    int i37 = (entryIndex & ~0x50) + (entryIndex | 0xffffffaf);
                                                                    entryIndex = ((i37 | 0x52) << 1) - (i37 ^ 0x52);
                                                                    // ((tick | 0x5b) << 1) - (tick ^ 0x5b) is tick + 91
                                                                    // before the next entry is tried.
                                                                    int tick3 = checkTick;
                                                                    int i38 = ((tick3 | 0x5b) << 1) - (tick3 ^ 0x5b);
                                                                    checkPhase = i38 % 128;
                                                                    int i39 = i38 % 2;
                                                                    try {
                                                                        continue;
                                                                    } catch (Throwable e5) {
                                                                        e1 = e5;
                                                                        break l8;
                                                                    }
                                                                }
                                                                // Failures in the entry class lookup, its method or
                                                                // the byte[] call are unwrapped and end the whole
                                                                // comparison, not just the current entry, so later
                                                                // entries and hashes are not tried.
                                                                try {
                                                                    Throwable cause = e4.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw e4;
                                                                } catch (Throwable e5) {
                                                                    e1 = e5;
                                                                    break l8;
                                                                }
                                                            }
                                                            // Failures from the factory class or factory call
                                                            // are unwrapped the same way and also end at the
                                                            // seed-XOR-2 result.
                                                            try {
                                                                Throwable cause = e3.getCause();
                                                                if (cause != null) {
                                                                    throw cause;
                                                                }
                                                                throw e3;
                                                            } catch (Throwable e4) {
                                                                e1 = e4;
                                                                break l8;
                                                            }
                                                        }
                                                    }
                                                    // No entry matched any buffer. seed & ~1 | mask & 1
                                                    // takes bit 0 from mask, which is ~seed here, so it
                                                    // flips bit 0; for example, seed 6 gives 7.
                                                    try {
                                                        result = new Object[3];
                                                        int[] seedOut = (int[]) (result[0] = new int[1]);
                                                        int[] valueOut = (int[]) (result[1] = new int[1]);
                                                        int[] codeOut = (int[]) (result[2] = new int[1]);
                                                        seedOut[0] = seed;
                                                        valueOut[0] = seed & ~1 | mask & 1;
                                                        // Builds the no-match code: a seed-dependent
                                                        // constant, plus 16, is mixed with salt by
                                                        // multiply-and-mask terms, then passed through the
                                                        // xorshift steps.
                                                        int i24 = 2000600550 + (~(0x5ffb5fba | mask) | 0x48044) * -108
                                                                + (~(0xf8a17583 | seed) | 0x58a15582 | ~(0x75e8a7c | mask))
                                                                * 54 + (seed | 0x58a15582) * 54;
                                                        int i25 = (i24 & 0x10) + (i24 | 0x10);
                                                        int i26 = i25 * 55;
                                                        int i27 = salt * -107;
                                                        int i28 = ~i25;
                                                        int i29 = ~(i28 ^ salt | i28 & salt);
                                                        int i30 = ~(flippedSeed ^ salt | flippedSeed & salt);
                                                        int i31 = ((i26 | i27) << 1) - (i26 ^ i27)
                                                                - ~-(-((i29 & i30 | i29 ^ i30) * -108)) - 1;
                                                        int i32 = ~(i28 & seed | i28 ^ seed);
                                                        int i33 = ~salt;
                                                        int i34 = ~(i33 & i25 | i33 ^ i25);
                                                        int i35 = i32 & i34 | i32 ^ i34;
                                                        int i36 = ~(mask | i25);
                                                        int i37 = (i35 & i36 | i35 ^ i36) * 54;
                                                        int i38 = ~salt;
                                                        int i39 = ~(i25 & i38 | i38 ^ i25);
                                                        int i40 = ((i31 | i37) << 1) - (i37 ^ i31)
                                                                - ~-(-((i39 & seed | seed ^ i39) * 54)) - 1;
                                                        int i41 = i40 << 13;
                                                        int i42 = i41 & ~i40 | ~i41 & i40;
                                                        int i43 = i42 >>> 17;
                                                        int i44 = ~i42 & i43 | ~i43 & i42;
                                                        int i45 = i44 << 5;
                                                        codeOut[0] = (i44 | i45) & ~(i44 & i45);
                                                        break l1;
                                                    } catch (Throwable e3) {
                                                        e1 = e3;
                                                        break l8;
                                                    }
                                                }
                                                // Unwraps failures from the first three reflective
                                                // steps, storing the cause or the exception itself
                                                // in e1 on the way to the error result.
                                                try {
                                                    Throwable cause = e2.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e2;
                                                } catch (Throwable e3) {
                                                    e1 = e3;
                                                }
                                            }
                                            // Every failure stored in e1 leaves through here and
                                            // skips to the shared error result after the outer
                                            // block.
                                            break l2;
                                        }
                                        // Copies the current buffer's longs into the 32-byte view;
                                        // the counter's parity sets whether copying starts at
                                        // index 0 or index 1.
                                        int i9 = checkTick + 57;
                                        checkPhase = i9 % 128;
                                        int i10 = i9 % 2;
                                        int longCount;
                                        int longIndex;
                                        try {
                                            if (i10 == 0) {
                                                longCount = longs.length;
                                                longIndex = 1;
                                            } else {
                                                longCount = longs.length;
                                                longIndex = 0;
                                            }
                                        } catch (Throwable e1) {
                                            e = e1;
                                            break;
                                        }
                                        while (true) {
                                            try {
                                                if (longIndex >= longCount) {
                                                    // The 32 bytes go into the next free slot of
                                                    // expected, and filled grows by one, since (f & 1) +
                                                    // (f | 1) is f + 1.
                                                    expected[filled] = byteBuffer.array();
                                                    filled = (filled & 1) + (filled | 1);
                                                    break;
                                                }
                                            } catch (Throwable e1) {
                                                e = e1;
                                                break l5;
                                            }
                                            int i12 = checkPhase + 109;
                                            checkTick = i12 % 128;
                                            int i13 = i12 % 2;
                                            try {
                                                longView.put(longs[longIndex]);
                                                // ((i | 1) << 1) - (i ^ 1) is i + 1, so each long is
                                                // copied once, in order.
                                                longIndex = ((longIndex | 1) << 1) - (longIndex ^ 1);
                                            } catch (Throwable e1) {
                                                e = e1;
                                                break l5;
                                            }
                                        }
                                    }
                                    try {
                                        // Moves on to the next buffer after a two-long skip or a
                                        // finished copy.
                                        bufferIndex++;
                                    } catch (Throwable e1) {
                                        e = e1;
                                        break;
                                    }
                                }
                                break l3;
                            }
                            int tick = checkTick;
                            int i7 = (tick & 0x75) + (tick | 0x75);
                            int i8 = i7 % 128;
                            checkPhase = i8;
                            int i9 = i7 % 2;
                            try {
                                if (i9 == 0) {
                                    seedSlot[0] = seed;
                                } else {
                                    seedSlot[0] = seed;
                                }
                                valueSlot[0] = seed;
                            } catch (Throwable e1) {
                                e = e1;
                                break l3;
                            }
                            int i10 = 1101137958 + (0xbffa6bfb | seed) * -676
                                    + (~(notSeed | 0x1bca2ba9) | 0x40059404) * 676
                                    + (~(0xb4704172 | notSeed) | 0xb8a2a89 | ~(0x5bcfbfad | seed)) * 676;
                            int i11 = (i8 & 0x17) + (i8 | 0x17);
                            int i12 = i11 % 128;
                            checkTick = i12;
                            int i13;
                            if (i11 % 2 != 0) {
                                i13 = salt * i10;
                            } else {
                                int i14 = (i10 << 1) - i10;
                                i13 = ((i14 & salt) << 1) + (salt ^ i14);
                            }
                            int i14 = i13 << 13;
                            int i15 = ~i13 & i14 | ~i14 & i13;
                            int i16 = i15 ^ i15 >>> 17;
                            int i17 = i16 << 5;
                            i12 += 115;
                            checkPhase = i12 % 128;
                            int i18 = i12 % 2;
                            try {
                                codeSlot[0] = (i16 | i17) & ~(i16 & i17);
                                return result;
                            } catch (Throwable e1) {
                                e = e1;
                            }
                        }
                        mask = notSeed;
                    }
                    // Shared error result, reached by every exception caught above. Slot 1 is seed
                    // XOR 2, so seed 5 gives 7, and slot 2 is a code from another seed constant.
                    int i7 = seed ^ 2;
                    result = new Object[]{new int[1], new int[1], new int[1]};
                    ((int[]) result[0])[0] = seed;
                    ((int[]) result[1])[0] = i7;
                    int i8 = (~(0xd4068457 | mask) | ~(0xc49f9171 | seed) | ~(mask | 0x3b606e8e)) * 959 - 383067523
                            + (~(0xd4068457 | seed) | ~(0xc49f9171 | mask) | ~(seed | 0x3b606e8e)) * 959;
                    // (i8 & 0x10) + (i8 | 0x10) adds 16, and (salt & i9) + (i9 | salt) adds salt,
                    // before the xorshift steps.
                    int i9 = (i8 & 0x10) + (i8 | 0x10);
                    int i10 = (salt & i9) + (i9 | salt);
                    int i11 = i10 << 13 ^ i10;
                    int i12 = i11 >>> 17;
                    int i13 = ~i11 & i12 | ~i12 & i11;
                    ((int[]) result[2])[0] = i13 ^ i13 << 5;
                    return result;
                }
                // Route for an empty hash array: advances the counter and builds the bit-2 result.
                int i6 = checkTick + 101;
                checkPhase = i6 % 128;
                int i7 = i6 % 2;
                result = new Object[]{new int[1], new int[1], new int[1]};
                ((int[]) result[0])[0] = seed;
                ((int[]) result[1])[0] = seed & ~4 | notSeed & 4;
                int i8 = 1441702994 + (0x175595c6 | seed) * 614
                        + (~(0xd0ecc587 | notSeed) | 0x7111040 | ~(0x3846afbe | notSeed)) * -1228
                        + (~(0xd7fdd5c7 | notSeed) | ~(notSeed | 0x3f57bffe)) * 614;
                // salt - ~x - 1 equals salt + x, where x is the constant plus 16, before the
                // xorshift steps.
                int i9 = salt - ~(((i8 | 0x10) << 1) - (i8 ^ 0x10)) - 1;
                int i10 = i9 ^ i9 << 13;
                int i11 = i10 >>> 17;
                int i12 = ~i10 & i11 | ~i11 & i10;
                int i13 = i12 << 5;
                ((int[]) result[2])[0] = (i12 | i13) & ~(i12 & i13);
            }
        }
        // Reached by every break out of the outer label; the branch that broke out has already
        // filled result.
        return result;
    }

    /**
     * Stores the manager for run(); it sets no other state, and the static tables stay shared.
     */
    public PausedInDebuggerOverlayDialogManager$$ExternalSyntheticLambda2(PausedInDebuggerOverlayDialogManager manager) {
        f$0 = manager;
    }

    /** Builds a string from {@link #nameBytes} by accumulating negated byte deltas. */
    private static void decodeName(byte offset, byte base, byte length, Object[] out) {
        // The table is read only after the first character, so a one-character result never reads
        // it.
        byte[] table = nameBytes;
        int value = 82 - base * 4;
        int position = offset * 4 + 4;
        int scaled = length * 4;
        // The byte arguments are scaled by 4, and the output has 1 - 4 * length slots. So length 0
        // gives one character and length -1 gives five, while any positive length makes the size
        // negative and throws NegativeArraySizeException.
        byte[] chars = new byte[1 - scaled];
        int last = 0 - scaled;
        int index;
        // With a null table, value becomes position plus 4 * length, and position advances one
        // step past the scaled offset.
        if (table == null) {
            int start = position;
            index = 0;
            position++;
            value = start + -last;
        } else {
            index = 0;
        }
        // Each pass stores the low byte of value and stops once index reaches last; otherwise it
        // subtracts the next table entry, so the table holds negated differences. For example, a
        // start of 70 with entries -2 and 3 gives 70, 72, 69.
        while (true) {
            chars[index] = (byte) value;
            if (index == last) {
                // new String(bytes, 0) uses 0 as the high byte of every char, so each stored byte
                // b becomes the char b & 0xff.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            int step = -table[position];
            position++;
            value += step;
        }
    }

    /**
     * Forwards the captured manager to a static method of the manager class; the call runs on
     * whichever thread executes this Runnable.
     */
    @Override
    public final void run() {
        PausedInDebuggerOverlayDialogManager.$r8$lambda$uyVswx4DdsgBf_OGz_T3LNsTpQI(f$0);
    }
}
