/*
 * Provides symmetric DES, 3DES and AES, plus RSA with a public key, behind static helpers. Each
 * String method encodes its text and key as UTF-8, calls the byte[] overload and Base64-encodes
 * the result, and decryption goes the other way. The byte[] overloads pass their input to a
 * private cipher method that checks lengths and returns null on any failure, and the String
 * wrappers turn null or empty results into "". Despite the parameter names, DES, 3DES and AES use
 * the key and IV bytes as they are, with no Base64 decoding. Only the RSA methods decode their
 * key. The default-key helpers decode keyData and suffixData on every call.
 */
package com.dalvevo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    private static final String TAG = CipherUtil.class.getSimpleName();
    /**
     * The bare algorithm name is used for the key factory. The full transformation, with CBC and
     * PKCS5 padding, is used for the Cipher.
     */
    private static final String ALGORITHM_3DES = "desede";
    private static final String TRANSFORMATION_3DES = "desede/CBC/PKCS5Padding";
    private static final String ALGORITHM_AES = "AES/CBC/PKCS5Padding";
    private static final String ALGORITHM_RSA = "RSA/None/PKCS1Padding";

    private static final String DES = "DES";
    private static final String AES = "AES";
    private static final String RSA = "RSA";

    /**
     * Every String-to-byte conversion here uses UTF-8. Changing this breaks decryption of values
     * stored earlier.
     */
    private static final Charset CHARSET = Charset.forName("UTF-8");

    // Base64-encoded default DES key
    private static final byte[] keyData = new byte[]{/* placeholder: base64-encoded DES key bytes */};
    // Base64-encoded marker appended to data encrypted with the default key
    private static final byte[] suffixData = new byte[]{74, 72, 119, 107, 74, 67, 111, 113, 75, 109, 86, 109, 100,
            87, 52, 61};


    /**
     * Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline. trim removes
     * only the trailing newline, so longer outputs still contain line breaks.
     */
    public static String encryptDES(String data, String base64Key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key)) {
            LogUtil.w(TAG, "Empty data or Empty key in encryptDES");
            return "";
        }
        // DESKeySpec reads only the first 8 key bytes. For example, a 10-character ASCII key and
        // its first 8 characters encrypt the same way.
        byte[] encryptBytes = encryptDES(data.getBytes(CHARSET), base64Key.getBytes(CHARSET));

        if (encryptBytes != null && encryptBytes.length != 0) {
            return Base64.encodeToString(encryptBytes, Base64.DEFAULT).trim();
        }
        return "";
    }


    public static byte[] encryptDES(byte[] data, byte[] base64Key) {
        return cipherDES(data, base64Key, Cipher.ENCRYPT_MODE);
    }


    public static String decryptDES(String data, String base64Key) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key)) {
            LogUtil.w(TAG, "Empty data or Empty key in decryptDES");
            return "";
        }
        // Malformed Base64 makes decode throw IllegalArgumentException, which nothing here
        // catches.
        byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);

        byte[] decryptBytes = decryptDES(dataBytes, base64Key.getBytes(CHARSET));
        if (decryptBytes != null && decryptBytes.length != 0) {
            // trim also strips any leading or trailing whitespace that was in the original
            // plaintext.
            return new String(decryptBytes, CHARSET).trim();
        }
        return "";
    }


    public static byte[] decryptDES(byte[] data, byte[] base64Key) {
        return cipherDES(data, base64Key, Cipher.DECRYPT_MODE);
    }


    /**
     * Cipher.getInstance("DES") leaves mode and padding to the provider default. Any exception
     * from the factory, key spec or doFinal, such as a wrong key or bad padding, returns null.
     */
    private static byte[] cipherDES(byte[] data, byte[] base64Key, int mode) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Invalid data in cipherDES");
            return null;
        }
        if (base64Key == null || base64Key.length < 8) {
            LogUtil.w(TAG, "Invalid key in cipherDES");
            return null;
        }

        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(DES);
            DESKeySpec keySpec = new DESKeySpec(base64Key);
            SecretKey secretKey = factory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(mode, secretKey, new SecureRandom());
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in cipherDES", e);
            return null;
        }
    }


    /**
     * The key must be at least 24 bytes and the IV non-empty. An IV whose length is not 8, the DES
     * block size, makes init throw, and the catch turns that into null.
     */
    public static String encrypt3DES(String data, String base64Key, String base64IV) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(base64IV)) {
            LogUtil.w(TAG, "Empty data , Empty data or Empty IV in encrypt3DES");
            return "";
        }
        byte[] encryptBytes = encrypt3DES(data.getBytes(CHARSET), base64Key.getBytes(CHARSET), base64IV.getBytes(CHARSET));

        if (encryptBytes != null && encryptBytes.length != 0) {
            return Base64.encodeToString(encryptBytes, Base64.DEFAULT).trim();
        }
        return "";
    }


    public static byte[] encrypt3DES(byte[] data, byte[] base64Key, byte[] base64IV) {
        return cipher3DES(data, base64Key, Cipher.ENCRYPT_MODE, base64IV);
    }


    public static String decrypt3DES(String data, String base64Key, String base64IV) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(base64IV)) {
            LogUtil.w(TAG, "Empty data , Empty data or Empty IV in decrypt3DES");
            return "";
        }
        byte[] dataBytes = Base64.decode(data, Base64.DEFAULT);

        byte[] decryptBytes = decrypt3DES(dataBytes, base64Key.getBytes(CHARSET), base64IV.getBytes(CHARSET));
        if (decryptBytes != null && decryptBytes.length != 0) {
            return new String(decryptBytes, CHARSET).trim();
        }
        return "";
    }


    public static byte[] decrypt3DES(byte[] data, byte[] base64Key, byte[] base64IV) {
        return cipher3DES(data, base64Key, Cipher.DECRYPT_MODE, base64IV);
    }


    private static byte[] cipher3DES(byte[] data, byte[] base64Key, int mode, byte[] base64IV) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Invalid data in cipher3DES");
            return null;
        }
        // DESedeKeySpec reads the first 24 bytes, so any longer key acts as its first 24 bytes.
        if (base64Key == null || base64Key.length < 24) {
            LogUtil.w(TAG, "Invalid key in cipher3DES");
            return null;
        }
        if (base64IV == null || base64IV.length == 0) {
            LogUtil.w(TAG, "IV missing in cipher3DES");
            return null;
        }

        try {
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM_3DES);
            DESedeKeySpec keySpec = new DESedeKeySpec(base64Key);
            SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
            IvParameterSpec iv = new IvParameterSpec(base64IV);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_3DES);
            cipher.init(mode, secretKey, iv);
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in cipher3DES", e);
            return null;
        }
    }


    /**
     * Uses NO_WRAP, so the output is a single line. decryptAES must decode with the same flag.
     */
    public static String encryptAES(String data, String base64Key, String base64IV) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(base64IV)) {
            LogUtil.w(TAG, "Empty data ,Empty key or Empty IV in encryptAES");
            return "";
        }
        byte[] encryptBytes = encryptAES(data.getBytes(CHARSET), base64Key.getBytes(CHARSET), base64IV.getBytes(CHARSET));
        if (encryptBytes != null && encryptBytes.length != 0) {
            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP).trim();
        }
        return "";
    }


    public static byte[] encryptAES(byte[] data, byte[] base64Key, byte[] base64IV) {
        return cipherAES(data, base64Key, base64IV, Cipher.ENCRYPT_MODE);
    }


    public static String decryptAES(String data, String base64Key, String base64IV) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(base64IV)) {
            LogUtil.w(TAG, "Empty data ,Empty key or Empty IV in decryptAES");
            return "";
        }

        byte[] dataBytes = Base64.decode(data, Base64.NO_WRAP);
        byte[] decryptBytes = decryptAES(dataBytes, base64Key.getBytes(CHARSET), base64IV.getBytes(CHARSET));

        if (decryptBytes != null && decryptBytes.length != 0) {
            return new String(decryptBytes, CHARSET).trim();
        }
        return "";
    }


    public static byte[] decryptAES(byte[] data, byte[] base64Key, byte[] base64IV) {
        return cipherAES(data, base64Key, base64IV, Cipher.DECRYPT_MODE);
    }


    private static byte[] cipherAES(byte[] data, byte[] base64Key, byte[] base64IV, int mode) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Empty data in cipherAES");
            return null;
        }
        // The check allows any key of 16 bytes or more, but SecretKeySpec uses the whole array.
        // AES accepts only 16, 24 or 32 bytes, so a 20-byte key passes here, fails in init and
        // returns null.
        if (base64Key == null || base64Key.length < 16) {
            LogUtil.w(TAG, "Empty key in cipherAES");
            return null;
        }
        // The IV must be exactly 16 bytes, the AES block size.
        if (base64IV == null || base64IV.length != 16) {
            LogUtil.w(TAG, "Empty IV in cipherAES");
            return null;
        }
        try {
            SecretKey secretKey = new SecretKeySpec(base64Key, AES);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
            cipher.init(mode, secretKey, new IvParameterSpec(base64IV));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in cipherAES", e);
            return null;
        }
    }


    /**
     * Decodes the key from Base64 as an X.509 public key and encrypts the data as raw bytes. The
     * result is not Base64-encoded. PKCS1 padding limits input to the modulus size minus 11 bytes,
     * for example 245 bytes for a 2048-bit key. Anything longer throws inside the inner try and
     * returns null.
     */
    public static byte[] encryptRSA(byte[] data, byte[] base64Key) {
        if (data == null) {
            LogUtil.w(TAG, "Empty data in encryptRSA");
            return null;
        }
        if (base64Key == null) {
            LogUtil.w(TAG, "Empty key in encryptRSA");
            return null;
        }

        // An empty decode result ends the method with null before any key parsing is attempted.
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);

        if (keyBytes == null || keyBytes.length <= 0) {
            return null;
        }

        try {
            KeyFactory keyfactory = KeyFactory.getInstance(RSA);
            RSAPublicKey publicKey = (RSAPublicKey) keyfactory.generatePublic(new X509EncodedKeySpec(keyBytes));

            if (publicKey == null) {
                return null;
            }
            try {
                final Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                return cipher.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Expects the data as Base64 text and decodes it first, then runs PKCS1 decryption with the
     * public key. It recovers data produced with the matching private key. The output is raw
     * bytes.
     */
    public static byte[] decryptRSA(byte[] data, byte[] base64Key) {
        if (data == null) {
            LogUtil.w(TAG, "Empty data in decryptRSA");
            return null;
        }
        if (base64Key == null) {
            LogUtil.w(TAG, "Empty key in decryptRSA");
            return null;
        }

        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);

        if (keyBytes == null || keyBytes.length <= 0) {
            return null;
        }

        try {
            KeyFactory keyfactory = KeyFactory.getInstance(RSA);
            RSAPublicKey publicKey = (RSAPublicKey) keyfactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            // Invalid Base64 in the data throws IllegalArgumentException, which the two catch
            // clauses below do not handle.
            byte[] base64Bytes = Base64.decode(data, Base64.DEFAULT);

            if (publicKey == null) {
                return null;
            }
            try {
                final Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                return cipher.doFinal(base64Bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }


    private static byte[] decodeBase64(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * Decodes keyData at each call. Its UTF-8 text is passed to encryptDES and decryptDES as the
     * key, so it must be at least 8 bytes.
     */
    private static String getKey() {
        return new String(decodeBase64(keyData), CHARSET);
    }

    /**
     * The marker text that encryptSuffix appends and decryptSuffix looks for.
     */
    private static String getSuffix() {
        return new String(decodeBase64(suffixData), CHARSET);
    }


    /**
     * Empty data makes encryptDES return "", so the result is only the suffix.
     */
    public static String encryptSuffix(String data) {
        return encryptDES(data, getKey()) + getSuffix();
    }

    /**
     * Input that does not end with the suffix is returned unchanged. replace removes every
     * occurrence of the suffix, not only the trailing one. A null argument throws at endsWith.
     */
    public static String decryptSuffix(String data) {
        if (!data.endsWith(getSuffix()))
            return data;
        return decryptDES(data.replace(getSuffix(), ""), getKey());
    }


    /**
     * Default-key versions of encryptDES and decryptDES. Their output carries no suffix marker.
     */
    public static String encryptDES(String data) {
        return encryptDES(data, getKey());
    }


    public static String decryptDES(String data) {
        return decryptDES(data, getKey());
    }


}
