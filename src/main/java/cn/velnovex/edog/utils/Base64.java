/*
 * Encodes bytes to standard Base64 as ASCII bytes, optionally with CRLF line breaks. It also
 * builds a reverse table that maps each alphabet character to its 6-bit index, '=' to 0 and
 * everything else to -1.
 */
package cn.velnovex.edog.utils;

import java.util.Arrays;

public class Base64 {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    private static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE['='] = 0;
    }

    @SuppressWarnings("cast")
    public static final byte[] encode(final byte[] binary, final boolean isSplit) {
        final int binaryLen = binary != null ? binary.length : 0;
        if (binaryLen == 0) {
            return new byte[0];
        }
        final int binaryLenBy3 = binaryLen / 3 * 3;
        final int optimalLen = ((binaryLen - 1) / 3 + 1) << 2;
        // Example: 5 input bytes give ((5-1)/3+1)*4 = 8 output bytes. With isSplit, 80 characters
        // add (79/76)*2 = 2 bytes for one CRLF.
        final int outputLen = optimalLen + (isSplit ? ((optimalLen - 1) / 76 << 1) : 0);
        final byte[] output = new byte[outputLen];
        int lineSize = 0;
        for (int binaryPos = 0, outPos = 0; binaryPos < binaryLenBy3;) {
            final int bi = (binary[binaryPos++] & 0xff) << 16
                    | (binary[binaryPos++] & 0xff) << 8 | binary[binaryPos++] & 0xff;
            output[outPos++] = (byte) ALPHABET[(bi >>> 18) & 0x3f];
            output[outPos++] = (byte) ALPHABET[(bi >>> 12) & 0x3f];
            output[outPos++] = (byte) ALPHABET[(bi >>> 6) & 0x3f];
            output[outPos++] = (byte) ALPHABET[bi & 0x3f];
            // CRLF after every 76 output characters
            if (isSplit && ++lineSize == 19 && outPos < outputLen - 2) {
                output[outPos++] = '\r';
                output[outPos++] = '\n';
                lineSize = 0;
            }
        }
        final int leftover = binaryLen - binaryLenBy3;
        if (leftover > 0) {
            // The one or two trailing bytes are packed into an 18-bit value whose three 6-bit
            // groups pick characters, and the missing positions are padded with '='.
            int bi = (binary[binaryLenBy3] & 0xff) << 10
                    | (leftover == 2 ? ((binary[binaryLen - 1] & 0xff) << 2) : 0);
            output[outputLen - 4] = (byte) ALPHABET[bi >> 12];
            output[outputLen - 3] = (byte) ALPHABET[(bi >>> 6) & 0x3f];
            output[outputLen - 2] = leftover == 2 ? (byte) ALPHABET[bi & 0x3f] : (byte) '=';
            output[outputLen - 1] = '=';
        }
        return output;
    }

}
