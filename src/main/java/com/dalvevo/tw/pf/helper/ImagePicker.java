/*
 * Lets the host activity pick a gallery image and returns it as a name hash plus a hex string of
 * its JPEG bytes. csPick or userIconPick stores a callback and launches a pick intent with request
 * code 2020 or 2021. The activity must forward its result to onActivityResult, which loads the
 * bitmap and shrinks it until width plus height is at most 2000. For 2020 it then encodes the
 * image straight away; for 2021 it opens a crop dialog and shrinks the cropped image to a sum of
 * at most 600 before encoding. init must run first, because until the activity is stored the pick
 * methods launch nothing; one shared instance holds the activity and both callbacks.
 */
package com.dalvevo.tw.pf.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvevo.tw.pf.PlatformActivity;
import com.dalvevo.tw.pf.crop.CropCallback;
import com.dalvevo.tw.pf.crop.CropDialog;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImagePicker {
    private static final String LOG_TAG = "ImagePicker";

    /**
     * Created on the first getInstance call, so every caller shares one activity reference and one
     * pair of callbacks.
     */
    private static ImagePicker picker = null;

    private PlatformActivity mPlatformActivity;
    /**
     * Each callback is kept until the next pick of its kind overwrites it, and each one serves
     * only its own request code.
     */
    private Callback csCallback;
    private Callback userIconCallback;

    private ImagePicker() {
        // prevent new().
    }

    /**
     * 获取单例实体.  译：Get single entity
     */
    public static ImagePicker getInstance() {
        if (picker == null) {
            picker = new ImagePicker();
        }
        return picker;
    }

    /**
     * Must be called before csPick or userIconPick, since both check this activity before starting
     * the picker and use it to resolve the result.
     */
    public void init(PlatformActivity activity, Bundle savedInstanceState) {
        mPlatformActivity = activity;

    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only request codes 2020 (customer-service image) and 2021 (user icon) are handled; any other
     * result returns at once, so other pickers in the activity are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2020: 客服图片; 2021: 用户头像
        if (requestCode != 2020 && requestCode != 2021)
            return;

        // A cancelled pick or missing result data ends here without calling either callback.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            LogUtil.i("test", "uri : " + uri);

            try {
                // Reads the full-size image through the content resolver; an IOException or any
                // other failure is caught below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(mPlatformActivity.getContentResolver(), uri);
                if (bitmap == null) return;

                LogUtil.i(LOG_TAG, "压缩前，大小：" + bitmap.getByteCount() / 1024 + "K " + "，宽：" + bitmap.getWidth() + " ，高：" + bitmap.getHeight());

                BitmapFactory.Options newOpts = new BitmapFactory.Options();
                newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
                // 按比例缩小，直到宽高之和不超过2000
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Each pass cuts both sides by 10% and truncates, keeping roughly the aspect
                // ratio. For example, 2000x1000 becomes 1800x900, 1620x810, 1458x729, then
                // 1312x656, where the sum 1968 ends the loop.
                while (width + height > 2000) {
                    width = (int) (width * 0.9);
                    height = (int) (height * 0.9);
                }
                // A new scaled bitmap is made only when both sides shrank; an image already within
                // the limit keeps the decoded original.
                if (width < bitmap.getWidth() && height < bitmap.getHeight()) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }

                Log.i(LOG_TAG, "压缩后，大小：" + bitmap.getByteCount() / 1024 + "K " + "，宽：" + bitmap.getWidth() + " ，高：" + bitmap.getHeight());


                // If the callback for this code is null, the image is loaded and scaled but
                // nothing is delivered.
                if (requestCode == 2020 && csCallback != null) {
                    // The name hashes the bitmap object's toString text, not the encoded image
                    // bytes.
                    String name = StringUtil.getMD5(bitmap.toString());

                    LogUtil.d(LOG_TAG, "name:" + name);
                    // Compresses to JPEG at quality 80, then hex-encodes it, so the string holds
                    // two characters per JPEG byte.
                    String imgStr = byte2hex(bitmap2Bytes(bitmap));
                    csCallback.onSuccess(name, imgStr);

                } else if (requestCode == 2021 && userIconCallback != null) {
                    //剪切对话框
                    CropDialog dialog = new CropDialog(mPlatformActivity, bitmap, new CropCallback() {
                        @Override
                        public void success(Bitmap bitmap) {
                            // Same 10% shrink loop as above, with the smaller limit of 600 for the
                            // sum of width and height.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            while (width + height > 600) {
                                width = (int) (width * 0.9);
                                height = (int) (height * 0.9);
                            }

                            if (width < bitmap.getWidth() && height < bitmap.getHeight()) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            }

                            String name = StringUtil.getMD5(bitmap.toString());

                            Log.d(LOG_TAG, "name:" + name);
                            String imgStr = byte2hex(bitmap2Bytes(bitmap));
                            userIconCallback.onSuccess(name, imgStr);

                        }
                    });

                    // The user-icon callback fires only when the crop dialog reports success;
                    // until then nothing is encoded.
                    dialog.show();

                }

            } catch (IOException e) {
                // Failures are only printed, so the caller's callback is never called and gets no
                // error.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void onRequestPermissionsResult(PlatformActivity platformActivity, int requestCode, String[] permissions, int[] grantResults) {


    }

    /**
     * 从相册中选取客服图片
     *
     * @param callback
     */
    public void csPick(Callback callback) {
        // Stored before launching so that onActivityResult can find it when the result for code
        // 2020 arrives.
        this.csCallback = callback;

        if (mPlatformActivity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            mPlatformActivity.startActivityForResult(intent, 2020);
        }
    }

    /**
     * 从相册中选取头像图片，选取后进行裁剪
     *
     * @param callback
     */
    public void userIconPick(Callback callback) {
        // Stored before launching; the result for code 2021 goes through the crop dialog before
        // reaching this callback.
        this.userIconCallback = callback;

        if (mPlatformActivity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            mPlatformActivity.startActivityForResult(intent, 2021);
        }
    }


    /**
     * Each byte becomes two lowercase hex digits, high nibble first. Masking with 0xFF before the
     * shift keeps a negative byte from giving a negative index; for example, byte -1 gives "ff"
     * and 10 gives "0a". An empty array gives an empty string.
     */
    public static String byte2hex(byte[] bytes) {
        // 转成16进制字符串
        char[] HEX_CHAR = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(HEX_CHAR[(aByte & 0xFF) >> 4]); // 取出byte的高4位的数值
            sb.append(HEX_CHAR[aByte & 0x0F]); // 取出byte的低四位的数值
        }
        return sb.toString();
    }

    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80 is lossy and drops any transparency.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * Receives the image name hash and its hex-encoded JPEG content.
     */
    public interface Callback {
        /**
         * 回调信息
         *
         * @param name    文件的hash
         * @param content 16进制的文件内容
         */
        public void onSuccess(String name, String content);
    }
}
