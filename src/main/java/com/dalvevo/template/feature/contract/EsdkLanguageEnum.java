/*
 * A fixed list of supported languages, each pairing a hyphenated language-region code such as
 * zh-CN with a Chinese display name.
 */
package com.dalvevo.template.feature.contract;

public enum EsdkLanguageEnum {

    /**
     * 简体中文
     */
    zh_CN("zh-CN", "简体中文"),
    /**
     * 繁体中文
     */
    zh_TW("zh-TW", "繁体中文"),
    /**
     * 英文
     */
    en_US("en-US", "英语"),
    /**
     * 韩文
     */
    ko_KR("ko-KR", "韩语"),
    /**
     * 日文
     */
    ja_JP("ja-JP", "日语"),
    /**
     * 印尼文
     */
    id_ID("id-ID", "印尼语"),
    /**
     * 泰文
     */
    th_TH("th-TH", "泰语"),
    /**
     * 越南文
     */
    vi_VN("vi-VN", "越南语"),
    /**
     * 阿拉伯语
     */
    ar_AE("ar-AE", "阿拉伯语"),

    /**
     * 俄语
     */
    ru_RU("ru-RU", "俄语"),
    /**
     * 德语
     */
    de_DE("de-DE", "德语"),
    /**
     * 葡萄牙语
     */
    pt_PT("pt-PT", "葡萄牙语"),
    /**
     * 法语
     */
    fr_FR("fr-FR", "法语"),
    /**
     * 土耳其语
     */
    tr_TR("tr-TR", "土耳其语"),
    /**
     * 西班牙语
     */
    es_ES("es-ES", "西班牙");

    private String languageCode;
    private String languageName;

    /**
     * Each constant passes its code and name here; both fields are set only once, since there are
     * no setters.
     */
    EsdkLanguageEnum(String languageCode, String languageName) {
        this.languageCode = languageCode;
        this.languageName = languageName;
    }

    /**
     * Returns the hyphenated form, for example "en-US" for en_US, whereas name() would return the
     * underscored constant name.
     */
    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }
}
