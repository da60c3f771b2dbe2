/*
 * Holds one account binding: the platform the account is bound to and its name on that platform.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 作用: 账号绑定扩展信息：绑定的平台与该平台上的名称
 */
public class EfunAccountExpandsEntity {

    private String platform;

    private String name;

    public EfunAccountExpandsEntity(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }
}
