package com.dalvevo.template.feature.contract;

import java.util.Arrays;
import java.util.List;

/**
 * String constants for the SDK's region codes, compared against the region read from configuration
 * to choose region-specific behaviour.
 */
public class EsdkRegion {

    /*SDK区域定义，开发者无需关心*/

    // CN，中国区
    public static final String CN = "CN";

    // TW，台湾区
    public static final String TW = "TW";
    public static final String QTW = "QTW";

    // KR，韩国区
    public static final String KR = "KR";

    // SEA，东南亚
    public static final String SEA = "SEA";
    public static final String QSEA = "QSEA";
    public static final String EVN = "EVN";
    public static final String VN = "VN";
    public static final String VNCS = "VNCS";
    public static final String SA = "SA";
    public static final String QSA = "QSA";
    /**
     * AE groups seven codes, from SEA to QSA, so a single contains() call tests for any of them.
     * Arrays.asList returns a fixed-size list, so calling add or remove on it throws.
     */
    public static final List<String> AE = Arrays.asList(SEA, QSEA, EVN, VN, VNCS, SA, QSA);
    /**
     * JP，日本区
     */
    public static final String JP = "JP";
    public static final String QJP = "QJP";

    // COC
    public static final String COC = "COC";
}
