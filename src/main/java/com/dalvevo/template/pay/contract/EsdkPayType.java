/*
 * Enumerates the payment channels, each with a numeric code read by getType and a name string, and
 * holds a static lookup map from key strings to constants.
 */
package com.dalvevo.template.pay.contract;

import java.util.HashMap;
import java.util.Map;

public enum EsdkPayType {

    GOOGLE (1,"PAY_GOOGLE"),
    WED (2,"PAY_WED"),
    CHANNEL(3,"PAY_CHANNEL"),
    TSTORE(4,"PAY_TSTORE"),
    DMM(5,"PAY_DMM"),
    HUAWEI(6,"PAY_HUAWEI"),
    SAMS(7,"PAY_SAMS");
    private int type;
    private String name;

    private EsdkPayType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Filled once at class initialization through an anonymous HashMap subclass; some keys differ
     * from the constants' names, for example WED is found under "PAY_THIRD_PLATFORM", so lookups
     * must use these keys.
     */
    private static Map<String, EsdkPayType> map = new HashMap<String, EsdkPayType>() {{
        put("PAY_GOOGLE", EsdkPayType.GOOGLE);
        put("PAY_THIRD_PLATFORM", EsdkPayType.WED);
        put("PAY_CHANNEL", EsdkPayType.CHANNEL);
        put("PAY_TSTROE",EsdkPayType.TSTORE);
        put("PAY_DMM",EsdkPayType.DMM);
        put("PAY_HMS",EsdkPayType.HUAWEI);
        put("PAY_SAMS",EsdkPayType.SAMS);
    }};

    /**
     * Returns the map itself, so any change a caller makes is seen by every later lookup.
     */
    public static Map<String, EsdkPayType> getMap() {
        return map;
    }

    public int getType() {
        return type;
    }

}
