/*
 * Provides helpers for building and checking signed request parameters. getSignStringFromMap and
 * checkParams work from the fixed keys list. sign and check perform RSA signing and verification
 * with SHA512WithRSA over Base64-encoded keys. The JSON helpers flatten a JSON object's top-level
 * values into strings in a Map or a Bundle.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /**
     * Field names accepted into the sign string and required by checkParams. Their order matters
     * only for checkParams' report, because the sign string is sorted.
     */
    public static final String[] keys = new String[]{
            "app_id",
            "channel_id",
            "game_id",
            "role_id",
            "role_name",
            "role_level",
            "server_id",
            "server_name",
            "product_id",
            "product_name",
            "product_desc",
            "money",
            "currency_type",
            "notify_url",
            "user_ip",
            "extension"
    };

    /**
     * Keeps non-empty entries whose key is in keys, prints the others, then sorts the key=value
     * pairs and joins them with &. For example, {money=10, app_id=7, foo=x} gives
     * app_id=7&money=10 and prints all_foo = x.
     */
    public static String getSignStringFromMap(Map<String, String> map) {
        List<String> keyList = Arrays.asList(keys);
        List<String> tmpList = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()))
                continue;
            if (keyList.contains(entry.getKey())) {
                tmpList.add(entry.getKey() + "=" + entry.getValue());
            } else {
                System.out.println("all_" + entry.getKey() + " = " + entry.getValue());
            }
        }
        // Sorting the full key=value strings makes the result independent of the map's iteration
        // order.
        Collections.sort(tmpList);
        return TextUtils.join("&", tmpList);
    }
    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @param charset    字符集编码
     * @return 签名值
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            // privateKey must be the Base64 text of a PKCS#8 encoded key.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();
            // The line breaks that Base64.DEFAULT inserts are stripped, so the signature fits on
            // one line.
            return Base64.encodeToString(signed, Base64.DEFAULT).replaceAll("(\r\n|\r|\n|\n\r)", "");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad key or an unknown charset, is rethrown unchecked, whereas
            // check returns false.
            throw new RuntimeException(e);
        }
    }
    public static String sign(String content, String privateKey) {return sign(content, privateKey, "utf-8");}
    /**
     * RSA验签名检查
     *
     * @param content   待签名数据
     * @param sign      签名值
     * @param publicKey 公钥
     * @param charset   字符集编码
     * @return 布尔值
     */
    public static boolean check(String content, String sign, String publicKey, String charset) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            // publicKey must be the Base64 text of an X.509 encoded key.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Any parse or verification exception yields false, the same result as a mismatched
            // signature.
            e.printStackTrace();
        }
        return false;
    }
    public static boolean check(String content, String sign, String publicKey){return check(content,sign,publicKey,"utf-8");}

    public static Map<String, String> json2Map(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Nested objects and arrays are stored as their JSON text through
                    // String.valueOf; a value that fails to read is skipped.
                    map.put(key, String.valueOf(jsonObject.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            // Invalid JSON yields an empty map rather than an exception.
            e.printStackTrace();
        }
        return map;
    }

    public static Bundle json2Bundle(String json) {
        Bundle bundle = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Applies the same conversion as json2Map, storing every value as a String in
                    // the Bundle.
                    bundle.putString(key, String.valueOf(jsonObject.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Returns the missing or empty required keys in keys order, each followed by a space; an empty
     * string means all are present. money also counts as missing when it parses to 0, so money=0
     * with everything else set returns "money ".
     */
    public static String checkParams(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (TextUtils.isEmpty(map.get(key))) {
                sb.append(key);
                sb.append(" ");
            } else if (key.equals("money") && Integer.valueOf(map.get(key)) == 0) {
                sb.append(key);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * The key type passed to KeyFactory in sign; SIGN_ALGORITHMS serves both sign and check.
     */
    public static final String KEY_ALGORITHM = "RSA";
    public static final String SIGN_ALGORITHMS = "SHA512WithRSA";
}
