/*
 * Exposes the OAID and IMID identifiers from MsaApi, returning empty strings unless MsaApi
 * initialised without throwing. The status is set either lazily by the first isAvailable call or
 * by an explicit init.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.oaid.MsaApi;
import com.dalvevo.util.LogUtil;

public class OaidProxy {

    private final static String TAG = OaidProxy.class.getSimpleName();
    private static Status mOaidStatus = Status.NULL;

    /**
     * 初始化
     */
    public static void init(Context context){
        if (context == null) {
            LogUtil.w(TAG, "init: context is null");
            return;
        }
        try {
            MsaApi.getInstance().init(context);
            // OPEN is set only after MsaApi's init returns normally; there is no separate
            // availability probe.
            mOaidStatus = Status.OPEN;
        } catch (NoClassDefFoundError e) {
            LogUtil.e(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "init: Exception", e);
        } finally {
            if (Status.NULL.equals(mOaidStatus)) {
                mOaidStatus = Status.CLOSE;
            }
        }
    }

    public static boolean isAvailable(Context context){
        if (context == null) {
            return false;
        }

        if (Status.NULL.equals(mOaidStatus)) {
            init(context);
        }

        return Status.OPEN.equals(mOaidStatus);
    }
    /**
     * 获取oaid
     */
    public static String getOaid(Context context){

        // An unavailable SDK or a null context yields an empty string rather than null.
        if (isAvailable(context)) {
            return MsaApi.getInstance().getOaid();
        }
        return "";
    }

    public static String getImid(Context context){

        if (isAvailable(context)) {
            return MsaApi.getInstance().getImid(context);
        }
        return "";
    }

}
