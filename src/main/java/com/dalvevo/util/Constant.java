/*
 * Groups string constants into three nested classes: region codes, language tags, and version
 * strings for bundled libraries. ConfigUtil compares the stored region against Region.CN to decide
 * how the advertiser is resolved.
 */
package com.dalvevo.util;

public class Constant {

    /**
     * Region codes compared against the value returned by ConfigUtil.getRegion.
     */
    public static class Region {
        /**
         * 中国
         */
        public static final String CN = "CN";
        public static final String COC = "COC";
        public static final String EVN = "EVN";
        public static final String SA = "SA";
        /**
         * South-east Asia 东南亚
         */
        public static final String SEA = "SEA";
        /**
         * Taiwan 台湾
         */
        public static final String TW = "TW";
        /**
         * VietNam 越南
         */
        public static final String VN = "VN";
        /**
         * KoR - 韩国
         */
        public static final String KR = "KR";
        /**
         * JaPan - 日本
         */
        public static final String JP = "JP";

        public static final String QSA = "QSA";

        public static final String QSEA = "QSEA";
    }

    /**
     * Field names use an underscore, but the values are hyphenated language-country tags, for
     * example zh_TW holds "zh-TW".
     */
    public static class Language {
        public static final String ar_AE = "ar-AE";
        public static final String de_DE = "de-DE";
        public static final String en_US = "en-US";
        public static final String es_ES = "es-ES";
        public static final String fr_FR = "fr-FR";
        public static final String id_ID = "id-ID";
        public static final String ja_JP = "ja-JP";
        public static final String ko_KR = "ko-KR";
        public static final String pt_PT = "pt-PT";
        public static final String ru_RU = "ru-RU";
        public static final String th_TH = "th-TH";
        public static final String tr_TR = "tr-TR";
        public static final String vi_VN = "vi-VN";
        public static final String zh_CN = "zh-CN";
        public static final String zh_TW = "zh-TW";
    }

    /**
     * Version strings for the bundled libraries. Nothing in this class ties them to the libraries
     * actually loaded.
     */
    public static class Version {
        public static final String GLIDE = "4.11.0";
        public static final String OKHTTP = "3.12.13";
        public static final String GSON = "2.8.5";
        public static final String UTIL = "2.0.19";
        public static final String ZXING = "3.3.3";
        public static final String EVENTBUS = "3.2.0";
    }

}
