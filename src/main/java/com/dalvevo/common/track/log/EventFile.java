/*
 * Saves a list of LogEventEntity objects as one serialized object in the app cache directory and
 * reads it back. All methods use the single fixed path built by getLogFile, so each write replaces
 * the batch already there. The reader deletes the file and returns null whenever the file's size
 * or contents fail its checks.
 */
package com.dalvevo.common.track.log;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class EventFile {

    private static String getLogFile(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/sdkLog.dat";
    }

    /**
     * Size limit in bytes (10 × 1024 × 1024 = 10,485,760). getLogEventFromCache deletes a cache
     * file of this size or larger without reading it.
     */
    private static final int MAX_MOBILE_UPLOAD_SIZE = 10 * 1024 * 1024;

    public static boolean deleteLogFile(Context context) {
        if (context == null) {
            return false;
        }
        String file = getLogFile(context);
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        return FileUtil.delete(file);
    }

    public static boolean writeLogEvent(Context context, ArrayList<LogEventEntity> events) {
        if (context == null) {
            return false;
        }
        // A null or empty list writes nothing and returns false, and any earlier file stays in
        // place.
        if (events != null && !events.isEmpty()) {
            String file = getLogFile(context);
            if (TextUtils.isEmpty(file)) {
                return false;
            }
            return FileUtil.writeObject(file, events);
        }
        return false;
    }

    public static ArrayList<LogEventEntity> getLogEventFromCache(Context context) {
        if (context == null) {
            return null;
        }
        String path = getLogFile(context);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A missing or empty file, or one at or above the limit, is removed and yields null, so an
        // oversized batch is dropped rather than deserialized.
        if (!file.exists() || file.length() <= 0 || file.length() >= MAX_MOBILE_UPLOAD_SIZE) {
            deleteLogFile(context);
            return null;
        }
        Object object = FileUtil.readObject(path);
        if (object instanceof ArrayList) {
            ArrayList list = (ArrayList) object;
            // Only the first element's type is checked. A list whose first item is a
            // LogEventEntity is returned as is.
            if (list == null || list.isEmpty() || !(list.get(0) instanceof LogEventEntity)) {
                deleteLogFile(context);
                return null;
            } else {
                return list;
            }
        } else {
            // Anything other than an ArrayList, including a null result from readObject, also
            // deletes the file.
            deleteLogFile(context);
            return null;
        }
    }
}
