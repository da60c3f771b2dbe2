/*
 * Holds string constants, one per login type. The values differ from the field names in places:
 * guest login is "mac" and phone login is "phonelogin". Callers must use the constants rather than
 * retyping the names.
 */
package com.dalvevo.common.login;

public class LoginType {


  /**
   * efun登录
   */
  public static final String LOGIN_TYPE_EFUN = "efun";
  /**
   * 游客登录
   */
  public static final String LOGIN_TYPE_GUEST = "mac";
  /**
   * facebook登录
   */
  public static final String LOGIN_TYPE_FB = "fb";
  /**
   * google登录
   */
  public static final String LOGIN_TYPE_GOOGLE = "google";
  /**
   * dmm登录
   */
  public static final String LOGIN_TYPE_DMM = "dmm";
  /**
   * twitter登录
   */
  public static final String LOGIN_TYPE_TWITTER = "twitter";
  /**
   * vk登录
   */
  public static final String LOGIN_TYPE_VK = "vk";
  /**
   * hms登录
   */
  public static final String LOGIN_TYPE_HMS = "hms";
  /**
   * line登录
   */
  public static final String LOGIN_TYPE_LINE = "line";
  /**
   * kakao登录
   */
  public static final String LOGIN_TYPE_KAKAO = "kakao";
  /**
   * phoneLogin登录
   */
  public static final String LOGIN_TYPE_PHONE = "phonelogin";


}
