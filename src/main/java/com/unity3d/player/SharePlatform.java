/*
 * Defines int constants for the WeiXin and QQ share platforms.
 */
package com.unity3d.player;

public class SharePlatform
{
    public static final int WeiXin = 123456;
    public static final int QQ = 123456;
}
