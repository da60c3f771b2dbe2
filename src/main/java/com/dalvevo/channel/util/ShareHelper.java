/*
 * Three static helpers support sharing: one checks whether a package is installed, one saves a
 * bitmap as a JPEG in the app cache and returns its path, and one downloads an image URL through
 * OkHttpUtil and decodes it into a Bitmap for a callback. The helpers share no state. Only the
 * bitmap writer touches disk, and each of its calls overwrites the previous shared image file.
 */
package com.dalvevo.channel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalvevo.util.OkHttpUtil;
import com.dalvevo.util.okhttp.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ShareHelper {
    /**
     * Returns false for a null context or an empty name, and also when listing packages throws,
     * since the exception is only printed.
     */
    public static boolean isAppInstall(Context context, String packageName) {
        if (null == context || TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean installed = false;
        try {
            List<PackageInfo> packageList = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageList.size(); i++) {
                if (packageName.equals(packageList.get(i).packageName)) {
                    installed = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    public static String convertBitmapToUri(Context context, Bitmap bitmap) {
        if (null == context || null == bitmap) {
            return null;
        }

        // Every plain file already in cache/temp is deleted before the new image is written, so
        // earlier images do not pile up; subdirectories are left in place.
        File cacheDir = context.getCacheDir();
        File tmpDir = new File(cacheDir, "temp");
        if (tmpDir.exists() && tmpDir.isDirectory()) {
            String[] tmpFiles = tmpDir.list();
            if (tmpFiles != null && tmpFiles.length > 0) {
                for (int i = 0; i < tmpFiles.length; i++) {
                    String name = tmpFiles[i];
                    File tmpFile = new File(tmpDir, name);
                    if (tmpFile.isFile()) {
                        tmpFile.delete();
                    }
                }
            }
        }

        // mkdir just returns false when the folder already exists, so this is harmless on later
        // calls.
        tmpDir.mkdir();
        String path = null;
        FileOutputStream os = null;
        try {
            File file = new File(tmpDir, "share.jpg");
            path = file.getPath();
            os = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, but the compression is still lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * A null or empty URL calls onFail at once without any network request; a null callback means
     * results are silently dropped.
     */
    public static void convertUrlToBitmap(String url, final DownloadBitmapCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }

        OkHttpUtil.download(url, new DownloadCallback() {
            @Override
            public void success(byte[] data) {
                // decodeByteArray returns null when the bytes are not a decodable image, so
                // onSuccess can receive null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void fail(String errMsg) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Receives the outcome of convertUrlToBitmap; onFail carries no reason, because the download
     * error message is discarded.
     */
    public interface DownloadBitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFail();
    }
}
