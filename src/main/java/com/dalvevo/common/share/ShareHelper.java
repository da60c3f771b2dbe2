/*
 * Converts share images between forms. convertBitmapToUri writes a Bitmap to a JPEG in the
 * external cache and returns a Uri for it. convertUrlToBitmap downloads a URL through OkHttpUtil
 * and decodes the bytes into a Bitmap. MultiShareApi and VkShareApi use the URL path to turn a
 * configured imageUrl into a bitmap before sharing.
 */
package com.dalvevo.common.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalvevo.common.share.contract.DownloadBitmapCallback;
import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class ShareHelper {

    /**
     * Returns null when context or bitmap is null. Each call writes a new UUID-named JPEG at
     * quality 100 under externalCache/share; nothing here deletes those files.
     */
    public static Uri convertBitmapToUri(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File folder = new File(context.getExternalCacheDir(), "share");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File file = new File(folder, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri;
        // Below API 24 a plain file Uri is returned. From 24 on, FileProvider issues a content Uri
        // under the authority packageName + ".ShareProvider", and it throws if the file is outside
        // that provider's configured paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ShareProvider", file);
        }
        return uri;
    }

    public static void convertUrlToBitmap(String url, final DownloadBitmapCallback callback) {
        // A null or empty URL fails synchronously without a network call.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail();
            }
        } else {
            OkHttpUtil.download(url, new DownloadCallback() {
                @Override
                public void success(byte[] bytes) {
                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // that null is what onSuccess receives.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (null != callback) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void fail(String msg) {
                    if (null != callback) {
                        callback.onFail();
                    }
                }
            });
        }
    }
}
