package com.unity3d.player;

import android.content.Context;
import android.os.BatteryManager;

/**
 * 系统信息工具
 */
public class SystemUtils {

    /**
     * 剩余电量百分比 (0-100)
     */
    public static int getBatteryLeftQuantity(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 字节换算为KB, e.g. 8,192,000,000 bytes is 8,000,000 KB
     */
    public static int ByteToKB(long bytes) {
        return (int) (bytes / 1024);
    }
}
