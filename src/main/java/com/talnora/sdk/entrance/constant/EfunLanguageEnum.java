/*
 * Lists the language locales as enum constants. For every constant, the code string equals the
 * constant's own name, and the constant also carries a Chinese display name. getLanguageCode and
 * getLanguageName read these values back.
 */
package com.talnora.sdk.entrance.constant;

public enum EfunLanguageEnum {
    zh_CH("zh_CH", "简体中文"),

    zh_HK("zh_HK", "繁体中文(香港)"),

    zh_TW("zh_TW", "繁体中文(台湾)"),

    en_US("en_US", "英语"),

    ko_KR("ko_KR", "韩语"),

    ja_JP("ja_JP", "日语"),

    en_ID("en_ID", "英语(印度尼西亚)/印尼语"),

    th_TH("th_TH", "泰语"),

    vi_VN("vi_VN", "越南语"),

    ar_AE("ar_AE", "阿拉伯语"),

    ru_RU("ru_RU", "俄语"),

    de_DE("de_DE", "德语"),

    pt_PT("pt_PT", "葡萄牙语"),

    fr_FR("fr_FR", "法语"),

    tr_TR("tr_TR", "土耳其语"),

    es_ES("es_ES", "西班牙");

    /**
     * Both fields are set once in the constructor and have no setters, so each constant's values
     * stay fixed.
     */
    private String languageCode;
    private String languageName;

    EfunLanguageEnum(String languageCode, String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }
}
