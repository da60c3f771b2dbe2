/*
 * Registers the H5-callable handlers of UtilModule and one of NetworkModule on the given
 * JSBridgeHelper: device info, clipboard read and write, loading a cached image as Base64, and
 * opening a URL in another app. Each handler reads its inputs from the JSBridgeMessageBean
 * parameters. The device-info and clipboard-read handlers answer at once with setSyncReturn. The
 * image handler answers later through the bean's callback, once Glide has delivered the bitmap.
 * Every handler uses the helper's mActivity, so bridge should be called on a helper whose activity
 * is already set.
 */
package com.dalvevo.common.bridge;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevo.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class JSBridgeModuleUtil {

    /**
     * 注册 Util 收到 H5 消息处理类
     */
    public static void bridge(final JSBridgeHelper finalBridge) {
        /**
         * 获取手机信息
         */
        finalBridge.registerModule("UtilModule", "getSystemInfoAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // Seven device fields from DeviceUtil go into one map. The map is serialized and
                // stored on the bean with setSyncReturn, so no callback is involved.
                Map<String, Object> map = new HashMap<>();
                map.put("advertisingId", DeviceUtil.getADID());
                map.put("systemVersion", DeviceUtil.getOsVersion());
                map.put("systemLanguage", DeviceUtil.getLanguage());
                map.put("systemCountry", DeviceUtil.getOsCountry());
                map.put("systemLocale", DeviceUtil.getOsLocaleString());
                map.put("systemSdkVersion", DeviceUtil.getSdkVersion());
                map.put("deviceType", DeviceUtil.getDeviceType());
                bean.setSyncReturn(finalBridge.serializeResponseData(map, null, null));
            }
        });

        /**
         * 获取系统复制板内容
         */
        finalBridge.registerModule("UtilModule", "getPasteBoardAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // The clipboard service is looked up from the bridge's activity on every call, so
                // each call sees the current clipboard contents.
                ClipboardManager clipboardManager = (ClipboardManager) finalBridge.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboardManager.getPrimaryClip();
                // An empty string is the reply when there is no clip, the clip holds no items, or
                // the first item has no text.
                String data = "";
                if (clipData != null && clipData.getItemCount() > 0) {
                    // Only the first clip item is read; any further items are ignored.
                    CharSequence text = clipData.getItemAt(0).getText();
                    if (text != null) {
                        data = text.toString();
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("text", data);
                bean.setSyncReturn(finalBridge.serializeResponseData(map, null, null));
            }
        });

        /**
         * 设置系统剪贴板内容
         */
        finalBridge.registerModule("UtilModule", "setPasteBoardAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                // A missing or empty "text" parameter leaves the clipboard unchanged, and in both
                // cases no response is set on the bean.
                String text = (String) bean.getParams().get("text");
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager clipboardManager = (ClipboardManager) finalBridge.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip is stored as plain text under the label "JS Bridge".
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("JS Bridge", text));
                }
            }
        });

        /**
         * 获取缓存图片
         */
        finalBridge.registerModule("UtilModule", "getCacheImageAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Map<String, Object> params = bean.getParams();
                // The callback is captured now because the bitmap arrives asynchronously, after
                // execute has already returned.
                final JSBridgeHelper.Callback callback = bean.getCallback();
                final String imageUrl = (String) params.get("imageUrl");
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Glide.with(activity) binds the load to the activity's lifecycle, and the
                    // loaded bitmap reaches onResourceReady below; a missing or empty imageUrl
                    // starts no load and sends no reply.
                    Glide.with(finalBridge.mActivity)
                            .asBitmap()
                            .load(imageUrl)
                            .into(new Target<Bitmap>() {
                                @Override
                                public void onLoadStarted(Drawable placeholder) {

                                }

                                // Failures are left empty, so when a load fails the H5 callback is
                                // not invoked.
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    // Without a callback there is nowhere to send the image, so
                                    // the bitmap is dropped.
                                    if (callback == null) {
                                        return;
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    if (bitmap != null) {
                                        map.put("imageData", bitmapToBase64String(finalBridge.mActivity, bitmap));
                                    } else {
                                        // A null bitmap is replaced with a 1x1 ARGB_8888 bitmap,
                                        // so imageData still carries a small PNG string instead of
                                        // being absent.
                                        Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                                        map.put("imageData", bitmapToBase64String(finalBridge.mActivity, placeholder));
                                    }
                                    callback.execute(finalBridge.serializeResponseData(map, null, null));
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }

                                @Override
                                public void getSize(SizeReadyCallback cb) {
                                    // Reporting SIZE_ORIGINAL makes Glide decode the image at its
                                    // source dimensions without downscaling it to a view size.
                                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                                }

                                @Override
                                public void removeCallback(SizeReadyCallback cb) {

                                }

                                @Override
                                public void setRequest(Request request) {

                                }

                                @Override
                                public Request getRequest() {
                                    return null;
                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onStop() {

                                }

                                @Override
                                public void onDestroy() {

                                }
                            });
                }

            }
        });

        /**
         * open another app
         */
        finalBridge.registerModule("NetworkModule", "OpenAppAction", new JSBridgeHelper.Handler() {
            @Override
            public void execute(JSBridgeMessageBean bean) {
                Map<String, Object> params = bean.getParams();
                String scheme = (String) params.get("scheme");
                String host = (String) params.get("host");
                String path = (String) params.get("path");
                String query = (String) params.get("query");
                String url = scheme + "://";
                if (!TextUtils.isEmpty(host)) {
                    url += host;
                }
                if (!TextUtils.isEmpty(path)) {
                    url += path;
                }
                if (!TextUtils.isEmpty(query)) {
                    url += "?" + query;
                }
                // ACTION_VIEW lets Android choose whichever installed app handles the scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    finalBridge.mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the URL, the exception is only printed and the H5
                    // side receives no result.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * bitmap转成Base64字符串
     */
    private static String bitmapToBase64String(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.PNG;
        // RGB_565 bitmaps have no alpha channel, so they are written as JPEG; every other config
        // is kept as PNG so that transparency survives.
        if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            imageFormat = Bitmap.CompressFormat.JPEG;
        }
        // Quality 100 gives the best JPEG output, while PNG is lossless and ignores the quality
        // value.
        bitmap.compress(imageFormat, 100, baos);
        byte[] buffer = baos.toByteArray();
        // Base64.DEFAULT wraps lines, so the returned string may contain newline characters.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

}
