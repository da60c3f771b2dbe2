package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 系统信息工具
 */
public class SystemUtils {

    /**
     * 剩余电量百分比 (0-100), from the battery state the system keeps as a sticky broadcast; -1 while
     * the device has reported none.
     */
    public static int getBatteryLeftQuantity(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // For example, level 45 on scale 50 gives 90. A missing level, or a scale of 0 or less,
        // returns -1 instead of dividing.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /**
     * 字节换算为KB, e.g. 8,192,000,000 bytes is 8,000,000 KB
     */
    public static int ByteToKB(long bytes) {
        // Integer division drops the remainder, so 1023 bytes gives 0 KB and 2048 bytes gives 2
        // KB.
        return (int) (bytes / 1024);
    }
}
