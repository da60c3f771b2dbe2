/*
 * Describes a request to open a web page. It is either a given url or, when the url is null, the
 * app comment page, plus an optional customized key/value pair and the webview callback. The
 * constructor is private, so entities are made only through the two static factories; these set
 * the url and, for the comment page, the role fields.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

/**
 * 作用: 打开网页；两种：指定网址的网页，或应用评论（推荐）页
 */
public class EfunWebPageEntity {

    private String url;//为空时表示应用评论页
    private String roleId;
    private String roleName;
    private String serverCode;
    private String roleLevel;
    private String customizedKey;//自定义参数名
    private String customizedValue;//自定义参数值
    private EfunWebviewCallback webviewCallback;

    private EfunWebPageEntity(String url, EfunWebviewCallback webviewCallback) {
        this.url = url;
        this.webviewCallback = webviewCallback;
    }

    public static EfunWebPageEntity getWebPageEntityWithUrl(String url, EfunWebviewCallback callback) {
        return new EfunWebPageEntity(url, callback);
    }

    /**
     * The comment page reads the stored login and role itself; the role values are kept as given.
     */
    public static EfunWebPageEntity getAppCommentEntity(String roleId, String roleName, String serverCode,
                                                        String roleLevel, EfunWebviewCallback callback) {
        // A null url is what marks this entity as the comment page; getWebPageEntityWithUrl(null,
        // callback) gives an entity that reads the same through getUrl.
        EfunWebPageEntity entity = new EfunWebPageEntity(null, callback);
        entity.roleId = roleId;
        entity.roleName = roleName;
        entity.serverCode = serverCode;
        entity.roleLevel = roleLevel;
        return entity;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The customized key and value are set separately and have no getters; nothing here checks
     * that both are set.
     */
    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public void setCustomizedValue(String customizedValue) {
        this.customizedValue = customizedValue;
    }

    public EfunWebviewCallback getWebviewCallback() {
        return webviewCallback;
    }
}
