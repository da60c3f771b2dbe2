package com.dalvevo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class StringUtil {
    private static final String TAG = StringUtil.class.getSimpleName();
    /**
     * Fixed to UTF-8, so the same string hashes the same whatever the device's default charset.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Lower-case digits, so all hex output is lower case.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Turns a storage name (preference file or key) into the name actually stored. One-way and
     * without state, so the writer and the reader of a preference get the same name.
     */
    public static String mix(String content) {
        // Changing this function changes every stored name, and values saved under the old names
        // are no longer found.
        return getMD5(content);
    }

    /**
     * @return lower-case 32-char hex MD5 of the UTF-8 bytes, "" for null
     */
    public static String getMD5(String content) {
        // Null input and a missing MD5 algorithm both give "", so callers cannot tell them apart.
        if (content == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return byteArrayToHex(md.digest(content.getBytes(CHARSET)));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "getMD5", e);
        }
        return "";
    }

    /**
     * @return "k=v&k=v" with URL-encoded values (a null value gives "k="), "" for a null or empty map
     */
    public static String map2String(Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // '&' goes before every entry except the first. The order follows the map's iteration
            // order.
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            // Keys are written as given. Only values are encoded, and URLEncoder writes a space as
            // '+': {q: "a b"} gives "q=a+b".
            sb.append(entry.getKey()).append('=');
            if (value != null) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, the value is left out and the pair reads "k=".
                    LogUtil.e(TAG, "map2String", e);
                }
            }
        }
        return sb.toString();
    }

    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Two characters per byte, high nibble first. The mask undoes sign extension, so byte
            // -1 gives "ff".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    public static byte[] hexStrToByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Two characters make one byte, and an odd length drops the last character: "abc" gives
        // the single byte 0xab. A non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255, and the cast wraps it: "ff" becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
