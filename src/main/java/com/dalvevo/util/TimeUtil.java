/*
 * Holds one shared formatter with a fixed pattern and the US locale.
 */
package com.dalvevo.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
}
