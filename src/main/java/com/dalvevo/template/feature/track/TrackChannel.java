/*
 * Bit flags naming tracking channels, each a distinct power of two so they combine with OR;
 * TRACK_CHANNEL_ALL is 0x01|0x02|0x04|0x08 = 0x0F.
 */
package com.dalvevo.template.feature.track;

public class TrackChannel {
    // 第三方广告
    public static final int TRACK_CHANNEL_ADS = 0x01;
    // adjust
    public static final int TRACK_CHANNEL_ADJUST = 0x02;
    // facebook
    public static final int TRACK_CHANNEL_FACEBOOK = 0x04;
    // firebase
    public static final int TRACK_CHANNEL_FIREBASE = 0x08;
    // all
    public static final int TRACK_CHANNEL_ALL = TRACK_CHANNEL_ADS | TRACK_CHANNEL_ADJUST | TRACK_CHANNEL_FACEBOOK | TRACK_CHANNEL_FIREBASE;
}
