package com.torterel.location.ui.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

public final class StringUtils {

    /**
     * Indicates whether a String is empty (or null).
     *
     * @param string the String to test
     * @return true if the String is null or empty
     */
    public static boolean isEmpty(String string) {
        return (string == null) || string.isEmpty();
    }

    /**
     * Indicates whether a String is not empty (or null).
     *
     * @param string the String to test
     * @return true if the String is not null nor empty
     */
    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    /**
     * Returns the empty String if the input String is null.
     *
     * @param string the String to test
     * @return the input string, or the empty string if the input String was null
     */
    public static String nullToEmpty(String string) {
        return (string == null) ? "" : string;
    }

    /**
     * Returns the input String, or the provided default String if the input is null.
     *
     * @param string the potentially null String to test
     * @param defaultString the default String to return
     * @return the input string or, failing that, the default String
     */
    public static String defaultIfNull(String string, String defaultString) {
        return string != null ? string : defaultString;
    }

    public static Spannable coloredText(Context context, int textId, int colorId) {
        // textId is a string resource and colorId is a color resource.
        return coloredString(context, context.getString(textId), colorId);
    }

    /**
     * color is a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor. data must not be null. The span covers the whole text, and
     * INCLUSIVE_INCLUSIVE extends the color to text inserted at either edge.
     */
    public static Spannable coloredString(Context context, String data, int color) {
        Spannable spanText = new SpannableString(data);
        spanText.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                0,
                data.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanText;
    }

    public static String formatCoordinates(double latitude, double longitude) {
        // Uses plain double-to-string conversion, so 52.5 and 13.4 give "52.5,13.4" with no
        // rounding. Values below 0.001 appear in exponent form, such as 1.0E-4.
        return latitude + "," + longitude;
    }

    /**
     * Base64-decodes the data and XORs it with a key made by XORing the two
     * Base64-decoded key parts.
     */
    public static String decodeXor(String dataToDecode, String decodeValue, String xorValue) {
        // Flag 0 is Base64.DEFAULT.
        byte[] mData = Base64.decode(dataToDecode, 0);
        byte[] mKey = Base64.decode(decodeValue, 0);
        byte[] mKey2 = Base64.decode(xorValue, 0);
        byte[] mKey3 = new byte[mKey.length];
        // Both keys are indexed up to the length of the second key, so decodeValue must decode to
        // at least as many bytes as xorValue.
        for (int i = 0; i < mKey2.length; i++) {
            mKey3[i] = (byte) (mKey[i] ^ mKey2[i]);
        }
        // mData is changed in place and then turned into the result.
        StringUtils.xorBytes(mData, mKey3);
        // Bytes are read with the platform default charset.
        return new String(mData);
    }

    /**
     * XORs buffer in place, cycling the key: a 3-byte key applies to positions 0, 1, 2, 0, 1, 2
     * and so on. Returns buffer.length. The key must be non-empty whenever the buffer is
     * non-empty, or the modulo throws ArithmeticException.
     */
    public static int xorBytes(byte[] buffer, byte[] key) {
        int i = 0;
        while (i < buffer.length) {
            buffer[i] = (byte) (key[i % key.length] ^ buffer[i]);
            i++;
        }
        return i;
    }
}
