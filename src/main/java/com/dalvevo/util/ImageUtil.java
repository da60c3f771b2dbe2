/*
 * Draws an app icon with up to three lines of text onto a white bitmap, converts drawables to
 * bitmaps, and saves bitmaps as JPEG files under DCIM so they appear in the gallery. On Android Q
 * and later, saving goes through MediaStore and needs no permission. On older versions it needs
 * WRITE_EXTERNAL_STORAGE; when that permission is missing, the public saveImage parks the
 * activity, file name and bitmap in static fields and asks for it. The host activity must then
 * pass its permission result to onRequestPermissionResult, which finishes the save from those
 * fields and clears them. Only one pending save can exist at a time, since a new call overwrites
 * the fields.
 */
package com.dalvevo.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.app.ActivityCompat;

import com.dalvevo.util.dialog.EsdkDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 保存图片到SD卡DCIM目录中。
 * 低于Android Q时需要权限：
 * android.permission.WRITE_EXTERNAL_STORAGE
 */
public class ImageUtil {



    /**
     * These three temp fields carry one pending save across the permission dialog. saveImage sets
     * them; they are cleared right after an immediate save or in onRequestPermissionResult.
     */
    private static String tempImageName;
    private static Activity tempActivity;
    private static Bitmap tempImage;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionResult, so the host must
     * forward the request code it receives unchanged.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * Builds a white image with the app icon near the top and the name, account and password drawn
     * below it as left-aligned lines; a null or empty string leaves its line out. If the icon
     * can't be loaded, the canvas is a fixed 300x400 and only text is drawn.
     */
    public static Bitmap userNameAndPasswordAsBitmap(Context context, String name, String account, String password
            , float textSize, @ColorInt int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//初始化画笔

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        Drawable appIcon = null;
        Bitmap bitmap = null;
        PackageManager pm = context.getPackageManager();
        try {
            appIcon = pm.getApplicationInfo(PackageUtil.getPackageName(context), 0).loadIcon(pm);
            bitmap = ImageUtil.drawableToBitmap(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //最终生成的图片是一个框体的图。
        int w = 300, h = 400;
        // Without an icon, iconStart is (150, 133) and dialogStart becomes (150, 200), so text
        // starts at x = 0.
        Point iconStart = new Point(w / 2, h / 3);

        // 有应用图标时按图标大小确定图片尺寸
        if (null != bitmap) {
            // With a 96x96 icon the image becomes 192x288, iconStart becomes (48, 48) and
            // dialogStart becomes (96, 144).
            w = bitmap.getWidth() * 2;
            h = bitmap.getHeight() * 3;
            iconStart.x = bitmap.getWidth() / 2;
            iconStart.y = bitmap.getHeight() / 2;
        }

        // The icon is shifted by (dialogStart.x - iconStart.x, iconStart.y); for the 96x96 icon
        // that is (48, 48), which spans x 48..144 and centres it in the 192-wide image.
        Point dialogStart = new Point(w / 2, h / 2);

        //计算出ICON在画布上的位置
        Matrix matrix = new Matrix();
        //画布中心点到ICON大小点距离
        matrix.postTranslate(dialogStart.x - iconStart.x, iconStart.y);

        Bitmap returnBm = Bitmap.createBitmap(w,
                h, Bitmap.Config.ARGB_8888);//创建一个指定的位图
        returnBm.eraseColor(Color.WHITE); //填充图片的颜色
        Canvas canvas = new Canvas(returnBm);
        if (null != bitmap) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        //画文本即可。
        Rect nameBounds = new Rect();
        if (!TextUtils.isEmpty(name)) {
            paint.getTextBounds(name, 0, name.length(), nameBounds);//用于获取字符串的宽高
            // Text baselines step down from the image's vertical middle. The name sits 40 px below
            // it, at y 184 in the 96x96 example, and its x matches the icon's left edge.
            canvas.drawText(
                    name,
                    dialogStart.x - iconStart.x,
                    dialogStart.y + 40,
                    paint);
        }
        Rect accountBounds = new Rect();
        if (!TextUtils.isEmpty(account)) {
            paint.getTextBounds(account, 0, account.length(), accountBounds);
            // This baseline adds the measured name height plus 60. If the name line was skipped,
            // nameBounds stays empty with height 0.
            canvas.drawText(
                    account,
                    dialogStart.x - iconStart.x,
                    (float) dialogStart.y + nameBounds.height() + 60,
                    paint);
        }
        Rect passwordBounds = new Rect();
        if (!TextUtils.isEmpty(password)) {
            paint.getTextBounds(password, 0, password.length(), passwordBounds);
            // This baseline adds both earlier heights plus 80; skipped lines add 0 height, but the
            // fixed gaps stay.
            canvas.drawText(
                    password,
                    dialogStart.x - iconStart.x,
                    dialogStart.y + nameBounds.height() + accountBounds.height() + 80,
                    paint);
        }
        return returnBm;
    }

    /**
     * 保存图片到图库，请确保在UI线程
     *
     * @param activity          上下文
     * @param msg               权限说明，null或Empty则不弹框
     * @param positiveText      Sure，null或Empty则使用默认提示信息
     * @param negativeText      Cancel，null或Empty则使用默认提示信息
     * @param imageName         图片名称，null或Empty则以时间命名
     * @param bitmap            图片内容
     * @return true 保存成功，false 需要权限重试
     */
    public static boolean saveImage(final Activity activity, String msg, String positiveText, String negativeText
            , String imageName, Bitmap bitmap) {
        //保存图片业务如下——
        //A.如果有写权限
        //OR Android Q 分区存储，无需申请权限
        //保存该图片imageName至SD卡中
        //B.无写权限
        //弹框后申请WRITE_EXTERNAL_STORAGE权限
        //如果用户同意了权限申请，则在onRequestPermissionResult中继续流程A
        if (null == bitmap || null == activity) {
            return false;
        }
        // The arguments are stored before the permission check, so the dialog path can finish the
        // save later in onRequestPermissionResult.
        ImageUtil.tempActivity = activity;
        ImageUtil.tempImage = bitmap;
        if (TextUtils.isEmpty(imageName)) {
            // With no name given, the file is named after the current time at a fixed +8 hour
            // offset, in the pattern yyyy-MM-dd_HH:mm:ss followed by .jpg.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            ImageUtil.tempImageName = sdf.format(new Date(System.currentTimeMillis())) + ".jpg";
        } else {
            ImageUtil.tempImageName = imageName;
        }

        final boolean granted = ActivityCompat.checkSelfPermission(ImageUtil.tempActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        // From Android Q the save goes through MediaStore, so the permission result does not
        // matter.
        final boolean noNeed = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;

        // Immediate path: the save's result is returned and the pending fields are cleared at
        // once.
        if (granted || noNeed) {
            Boolean saveSucc = ImageUtil.saveImage(ImageUtil.tempActivity, ImageUtil.tempImageName, ImageUtil.tempImage);
            ImageUtil.tempActivity = null;
            ImageUtil.tempImageName = null;
            ImageUtil.tempImage = null;
            return saveSucc;
        }else if (TextUtils.isEmpty(msg)) {
            // Without an explanation text, no dialog is shown and no permission is requested;
            // false tells the caller nothing was saved.
            return false;
        } else {
            if (TextUtils.isEmpty(positiveText)) {
                positiveText = "Sure";
            }
            if (TextUtils.isEmpty(negativeText)) {
                negativeText = "Cancel";
            }

            // The positive button starts the system permission request. The negative button does
            // nothing, so the pending fields stay set until a later call replaces or clears them.
            // This branch always returns false, because any save happens later in
            // onRequestPermissionResult.
            DialogUtil.getAlertDialog(ImageUtil.tempActivity, msg, positiveText, negativeText, new EsdkDialog.AlertDialogListener() {
                @Override
                public void onPositive() {
                    final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                }

                @Override
                public void onNegative() {

                }
            }).show();

            return false;
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 90. From Android Q it delegates to saveSignImage and
     * returns that result. Below Q it writes the file directly, records it in MediaStore and then
     * broadcasts a media scan for the path.
     */
    private static boolean saveImage(Activity activity, String imageName, Bitmap bitmap) {
        String fileUrl;
        // Two brand values put the file under DCIM/Camera and all others directly under DCIM. This
        // path is only used below Android Q.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            fileUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageName;
        } else if (Build.BRAND.equalsIgnoreCase("Huawei")) {// 华为手机
            fileUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageName;
        } else {
            fileUrl = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + imageName;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            return ImageUtil.saveSignImage(activity, imageName, bitmap);

        } else {
            File file = new File(fileUrl);
            //如果文件存在,则删除它
            if (file.exists()) {
                // An existing file of the same name is removed first, so saving again with the
                // same name replaces the old image.
                file.delete();
            }
            try {
                FileOutputStream os = new FileOutputStream(file);
                // The MediaStore row, holding the absolute path in DATA, is only inserted when
                // compress reports success. A false from compress skips the insert but still
                // reaches the broadcast and the true result.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                if (compressed) {
                    os.flush();
                    os.close();

                    //插入图库
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } catch (FileNotFoundException e) {
                LogUtil.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage());
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                LogUtil.e("IOException", "IOException:" + e.getMessage());
                e.printStackTrace();
                return false;
            }
        }

        //通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileUrl));
        // Asks the media scanner to index the written path. This is reached only below Android Q
        // and only when no exception was thrown.
        activity.sendBroadcast(intent);
        return true;
    }

    /**
     * Android Q
     */
    private static boolean saveSignImage(Context activity, String imageName, Bitmap bitmap) {
        // Inserts the MediaStore row first, which yields the Uri to write to, then streams the
        // JPEG into it. Returns true once the stream has been written and closed; a null Uri, a
        // null stream or any exception gives false.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH DCIM/ puts the image directly in the shared DCIM folder under the
                // given display name.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");

            Uri uri = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = activity.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that has one. Otherwise it
     * renders the drawable onto a new ARGB_8888 bitmap of its intrinsic size; drawables without a
     * positive intrinsic width and height, such as a plain color, get a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable && null != ((BitmapDrawable) drawable).getBitmap()) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas; otherwise the drawable draws at whatever bounds
        // it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Finishes a save parked by saveImage once the user answers the permission request; the host
     * activity must call it from its own permission callback.
     */
    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission returns here, before the pending fields are cleared. An empty
        // result array passes this loop.
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The private overload is called directly, so no second permission check or dialog
                // happens here.
                ImageUtil.saveImage(ImageUtil.tempActivity, ImageUtil.tempImageName, ImageUtil.tempImage);
                break;
            default:
                break;
        }

        ImageUtil.tempActivity = null;
        ImageUtil.tempImageName = null;
        ImageUtil.tempImage = null;
    }


}
