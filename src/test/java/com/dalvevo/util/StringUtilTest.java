/*
 * Tests StringUtil's query-string building, MD5 and hex conversions, each against fixed expected
 * strings.
 */
package com.dalvevo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void map2StringIsEmptyForNullOrEmptyMap() {
        assertEquals("", StringUtil.map2String(null));
        assertEquals("", StringUtil.map2String(new HashMap<String, String>()));
    }

    @Test
    public void map2StringEncodesValuesAndKeepsNullValues() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "a b&c=d/中");
        params.put("referrer", null);
        // Values are form-encoded: the space becomes +, while &, = and / are percent-escaped, and
        // the non-ASCII character becomes its UTF-8 bytes. A null value yields nothing after =.
        // LinkedHashMap keeps the pair order fixed.
        assertEquals("name=a+b%26c%3Dd%2F%E4%B8%AD&referrer=", StringUtil.map2String(params));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.getMD5("abc"));
        assertEquals("", StringUtil.getMD5(null));
    }

    @Test
    public void hexRoundTrip() {
        byte[] bytes = {0, 1, 127, -128, -1, 16};
        String hex = StringUtil.byteArrayToHex(bytes);
        // Each byte becomes two lowercase digits of its unsigned value, so -128 gives 80 and -1
        // gives ff.
        assertEquals("00017f80ff10", hex);
        assertArrayEquals(bytes, StringUtil.hexStrToByteArray(hex));
    }
}
