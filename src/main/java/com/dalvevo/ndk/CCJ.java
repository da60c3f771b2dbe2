/*
 * Provides hybrid encryption helpers. tranData encrypts content with a fresh random AES key and
 * IV, wraps those 32 bytes with RSA under a public key, and returns JSON holding both parts as
 * Base64. The three-argument dataTrans runs the reverse path: RSA-decrypt the key material, split
 * it into key and IV, Base64-decode the ciphertext, and AES-decrypt it. A separate one-argument
 * dataTrans wraps a 3DES decrypt. Each helper returns "" instead of throwing on bad input or a
 * failed step.
 */
package com.dalvevo.ndk;

import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.util.CipherUtil;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class CCJ {

    private static Charset mCharset = Charset.forName("UTF-8");

    private static final SecureRandom RANDOM = new SecureRandom();

    static String dataTrans(String dataId, String keyContent, byte[] privateKey) {
        if (TextUtils.isEmpty(dataId)) return "";
        if (TextUtils.isEmpty(keyContent)) return "";
        if (privateKey == null || privateKey.length == 0) return "";
        byte[] keyText = keyContent.getBytes(mCharset);
        byte[] bytes = CipherUtil.decryptRSA(keyText, privateKey);
        // At least 32 bytes are required: bytes 0–15 become the AES key and bytes 16–31 the IV.
        // Any bytes past 32 are ignored.
        if (bytes == null || bytes.length < 32) return "";

        byte[] key = new byte[16];
        System.arraycopy(bytes, 0, key, 0, 16);

        byte[] iv = new byte[16];
        System.arraycopy(bytes, 16, iv, 0, 16);

        byte[] temp = dataId.getBytes(mCharset);
        // dataId carries the Base64 text of the AES ciphertext and is decoded with DEFAULT flags
        // before decryption.
        byte[] base64Text = Base64.decode(temp, Base64.DEFAULT);

        bytes = CipherUtil.decryptAES(base64Text, key, iv);
        if (bytes == null || bytes.length <= 0) return "";

        return new String(bytes, mCharset);
    }

    static String tranData(String content, byte[] publicKey) {
        if (TextUtils.isEmpty(content)) return "";
        if (publicKey == null || publicKey.length == 0) return "";
        byte[] bytes = new byte[32];
        // New random bytes are drawn on every call, so each message gets its own key and IV,
        // matching the 16+16 split that dataTrans expects.
        RANDOM.nextBytes(bytes);

        byte[] key = new byte[16];
        System.arraycopy(bytes, 0, key, 0, 16);

        byte[] iv = new byte[16];
        System.arraycopy(bytes, 16, iv, 0, 16);

        byte[] encryptedBytes = CipherUtil.encryptAES(content.getBytes(mCharset), key, iv);
        if (encryptedBytes == null || encryptedBytes.length == 0) return "";
        // NO_WRAP keeps the Base64 output on a single line with no newline characters, so it sits
        // cleanly inside the JSON string.
        String base64Data = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);

        // The bytes array is reused here: it now holds the RSA-encrypted form of the 32 key-and-IV
        // bytes.
        bytes = CipherUtil.encryptRSA(bytes, publicKey);
        if (bytes == null || bytes.length == 0) return "";
        String base64Key = Base64.encodeToString(bytes, Base64.NO_WRAP);

        if (TextUtils.isEmpty(base64Data) || TextUtils.isEmpty(base64Key)) return "";

        JSONObject object = new JSONObject();
        // If a put throws, the exception is printed and whatever has been added so far is still
        // serialized and returned.
        try {
            object.put("key", base64Key);
            object.put("body", base64Data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    static String dataTrans(String content) {
        byte[] bs = Base64.decode(new byte[]{}, Base64.DEFAULT);
        String key = new String(bs, mCharset);

        byte[] temp = Base64.decode(new byte[]{}, Base64.DEFAULT);
        String iv = new String(temp, mCharset);

        // Both Exception and Error are caught, so any failure inside decrypt3DES comes back as ""
        // rather than propagating.
        try {
            return CipherUtil.decrypt3DES(content, key, iv);
        } catch (Exception | Error e) {
            return "";
        }
    }
}
