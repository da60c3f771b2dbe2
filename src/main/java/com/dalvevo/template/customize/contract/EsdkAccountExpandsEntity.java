/*
 * Immutable pair of strings, set in the constructor and read through getters; there are no
 * setters.
 */
package com.dalvevo.template.customize.contract;

/**
 * 账号绑定扩展信息：绑定的平台与该平台上的名称
 */
public class EsdkAccountExpandsEntity {

    private String platform;

    private String name;

    public EsdkAccountExpandsEntity(String platform, String name) {
        this.platform = platform;
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }
}
