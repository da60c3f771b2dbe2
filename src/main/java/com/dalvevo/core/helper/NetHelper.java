/*
 * Builds the shared parts of outgoing requests: the form content type, a fixed set of headers, and
 * a common parameter map of device and advertising identifiers. The region from ConfigUtil decides
 * which identifiers go in. "CN" gets the OAID, the TD ad id and the channel id; any other region
 * gets the advertising id and the Adjust id. putFingerprint adds device, screen and storage
 * details, for "CN" only. map2String and map2JsonString turn a parameter map into a string or a
 * JSON object string.
 */
package com.dalvevo.core.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.plugin.PluginAnalytics;
import com.dalvevo.third.AdjustProxy;
import com.dalvevo.third.OaidProxy;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.dalvevo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {
    private static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=UTF-8";
    /**
     * Cache for getTdAdId. Null means the value has not been fetched yet. Once the plugin returns
     * null, the cache holds "" so that later calls do not ask again.
     */
    private static String tdAdId = null;

    public static String map2String(Map<String, String> params) {
        return StringUtil.map2String(params);
    }

    public static String map2JsonString(Map<String, String> params) {
        // Null or empty input yields "" rather than "{}".
        if (params == null || params.isEmpty()) {
            return "";
        }
        Set<String> keySet = params.keySet();
        JSONObject jsonParams = new JSONObject();
        for (String key : keySet) {
            try {
                // In org.json, putting a null value removes the key, so map entries with null
                // values are left out of the JSON.
                jsonParams.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonParams.toString();
    }

    public static String getContentType() {
        return CONTENT_TYPE_FORM;
    }

    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> header = new HashMap<>();
        // These headers always carry the form Content-Type. Request calls also receive a separate
        // content type argument alongside them.
        header.put("Connection", "Keep-Alive");
        header.put("accept", "*/*");
        header.put("Content-Type", CONTENT_TYPE_FORM);
        header.put("Accept-Language", ConfigUtil.getSdkLanguage(context));
        return header;
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("os_language", DeviceUtil.getLanguage());
        params.put("eid", DeviceUtil.getUUID(context));
        // gameVersion holds the version code here; ActivityModel later overwrites this key with
        // the version name.
        params.put("gameVersion", PackageUtil.getVersionCode(context));
        putAdvertisingId(context, params);

        return params;
    }

    public static void putAdvertisingId(Context context, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }

        String region = ConfigUtil.getRegion(context);
        // The region must equal "CN" exactly. A null or any other value takes the non-CN branch.
        if ("CN".equals(region)) {
            params.put("oaid", getOaid(context));
            params.put("tdAdId", getTdAdId(context));
            params.put("channelId", PluginAnalytics.getInstance().getChannelId(context));
        } else {
            params.put("advertisingId", DeviceUtil.getADID());
            // The same advertising id is sent under two key spellings.
            params.put("advertising_id", DeviceUtil.getADID());
            params.put("adjAdId", AdjustProxy.getAdjustId(context));
        }
    }

    /**
     * get device oaid
     *
     * @return oaid
     */
    public static String getOaid(Context context) {
        // The MSA value wins. The TD value is used only when the MSA value is empty, and a
        // mismatch between them is only logged. For example, MSA "" with TD "x1" gives "x1", while
        // MSA "m" with TD "x1" gives "m" plus two log lines. The result is never null.
        String msaOaid = OaidProxy.getOaid(context);

        String tdOaid = PluginAnalytics.getInstance().getOaid();
        if (tdOaid != null && !tdOaid.equals(msaOaid)) {
            // These log lines use ChannelProxy's class name as their tag.
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid != msa oaid");
            LogUtil.i(ChannelProxy.class.getSimpleName(), "td oaid : " + tdOaid);
        }

        String oaid = msaOaid;
        if (TextUtils.isEmpty(msaOaid) && !TextUtils.isEmpty(tdOaid)) {
            oaid = tdOaid;
        }

        if (TextUtils.isEmpty(oaid)) {
            return "";
        } else {
            return oaid;
        }
    }

    /**
     * 数数广告id，首次获取后缓存
     */
    public static String getTdAdId(Context context) {
        // The context argument is not used. The first call reads the plugin's ad id, and every
        // later call returns the cached value.
        if (tdAdId == null) {
            tdAdId = PluginAnalytics.getInstance().getAdid();
            if (tdAdId == null) {
                tdAdId = "";
            }
        }

        return tdAdId;
    }

    /**
     * fingerprint, CN region only
     */
    public static void putFingerprint(Context context, Map<String, String> params) {
        if (context == null || params == null) {
            return;
        }

        String region = ConfigUtil.getRegion(context);
        // Regions other than "CN" get no fingerprint fields at all.
        if (!"CN".equals(region)) {
            return;
        }


        // The screen layout bits and display metrics read here feed the screen-size and display
        // fields further down.
        Resources res = context.getResources();
        Configuration cfg = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        int screenLayout = cfg.screenLayout;

        /**
         * 指纹信息
         */
        params.put("abi", DeviceUtil.getABI());

        // Only this group is guarded. If one call throws, the later puts in the block are skipped,
        // but fields already added stay and the method goes on to the display fields.
        try {
            params.put("appInstallTime", DeviceUtil.getAppInstallTime(context));
            params.put("appUpdateTime", DeviceUtil.getAppUpdateTime(context));
            params.put("hardwareName", DeviceUtil.getHardwareName());
            params.put("device", DeviceUtil.getDevice());
            params.put("board", DeviceUtil.getBoard());
            params.put("brand", DeviceUtil.getBrand());
            params.put("product", DeviceUtil.getProduct());
            params.put("buildName", DeviceUtil.getBuildName());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        /**
         * 设备信息
         */
        params.put("deviceScale", DeviceUtil.getDeviceScale(screenLayout));
        params.put("screenFormat", DeviceUtil.getScreenFormat(screenLayout));
        params.put("screenSize", DeviceUtil.getScreenSize(screenLayout));

        params.put("displayHeight", DeviceUtil.getDisplayHeight(dm));
        params.put("displayWidth", DeviceUtil.getDisplayWidth(dm));
        params.put("screenDensity", DeviceUtil.getScreenDensity(dm));

        //区域/国家
        params.put("country", DeviceUtil.getCountry());

        // Sizes are sent as decimal strings, and the rooted flag as "true" or "false".
        params.put("rom", String.valueOf(DeviceUtil.getRomTotalSize()));
        params.put("sd", String.valueOf(DeviceUtil.getSDTotalSize()));
        params.put("ram", String.valueOf(DeviceUtil.getTotalRamInBytes()));

        params.put("root", String.valueOf(DeviceUtil.isRooted(context)));

    }


}
