/*
 * Stateless static helpers for pixel-to-density conversion, hex encoding and decoding of byte
 * arrays, main-thread detection, and null-or-empty and density checks.
 */
package unnamed;

import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * Utility class with static methods
 */
public abstract class ConversionUtils {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    public static final int NONE_FLAG = 0;

    /**
     * Divides by the density and rounds, so 301 px at density 2.0 is 150.5, giving 151; a positive
     * value over density 0 becomes infinite, which Math.round turns into Long.MAX_VALUE.
     */
    public static long pxToDp(double pxValue, int flags, DisplayMetrics dm) {
        float scaleFactor = dm.density;
        return Math.round(pxValue / scaleFactor);
    }

    /**
     * Each pair of characters becomes one byte, high nibble first, so "0aff" gives {0x0a, (byte)
     * 0xff}; an odd length is rejected before any byte is built.
     */
    public static byte[] hexToBytes(String hexString) {
        int length = hexString.length();
        if (length % 2 != 0) {
            throw new IllegalArgumentException("String must be of even-length");
        }
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            int digit1 = Character.digit(hexString.charAt(i), 16);
            int digit2 = Character.digit(hexString.charAt(i + 1), 16);
            bytes[i / 2] = (byte) ((digit1 << 4) + digit2);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] result = new char[bytes.length * 0x2];
        int resultIndex = 0;

        for (byte b : bytes) {
            // Masking before the shift keeps a negative byte's sign bits out of the index, so
            // (byte) -1 maps to "ff".
            result[resultIndex++] = HEX_DIGITS[(b & 0xF0) >>> 0X4];
            result[resultIndex++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(result);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNullOrEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    public static boolean hasValidDensity(DisplayMetrics dm) {
        return dm != null && dm.density != 0.0f;
    }
}
