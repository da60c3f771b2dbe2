/*
 * Shared fixed values; FILENAME names the preference store used by OnlineTimeCounter, and
 * PLATFORM_GROUP evaluates to "pftn".
 */
package com.dalvevo.tw.pf.helper;

/**
 * @description 平台产品基本信息
 */
public class Constants {
    public static final String PACKAGE_VERSION = "3.5.14";
    public static final String PLATFORM = "tn";
    public static final String PLATFORM_GROUP = "pf" + PLATFORM;
    public static final String FILENAME = "twpf.db";
}
