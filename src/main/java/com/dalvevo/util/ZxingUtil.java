/*
 * Decodes QR codes from a cropped region of a camera frame and renders QR codes into bitmaps,
 * optionally with a centred logo. Encoding paints the module matrix into an RGB_565 bitmap, then
 * insertImage copies it onto a new ARGB_8888 bitmap and overlays the scaled logo. Failures come
 * back as an empty string or null rather than as exceptions.
 */
package com.dalvevo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZxingUtil {

    /**
     * Reads only the rect area of the frame, whose leading bytes are taken as the Y plane, and
     * returns an empty string when no QR code is found.
     */
    public static String decode(byte[] data, int dataWidth, int dataHeight, Rect rect) {
        QRCodeReader reader = new QRCodeReader();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, dataWidth, dataHeight, rect.left, rect.top, rect.width(), rect.height(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result = null;
        try {
            result = reader.decode(bitmap);
        } catch (ReaderException e) {
            e.printStackTrace();
        } finally {
            reader.reset();
        }
        return result != null ? result.getText() : "";
    }

    public static Bitmap createImage(String contents, int width, int height, Bitmap logo) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII contents encode, and a margin of 1 keeps a one-module quiet zone
        // instead of the default 4.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix bitMatrix = writer.encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major: module (x, y) sits at y*width+x, e.g. x=3, y=2 in a
            // 100-wide image is index 203, and set modules become black, others white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return logo != null ? insertImage(bitmap, logo) : bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws a WriterException.
        return null;
    }

    private static Bitmap insertImage(Bitmap mainBitmap, Bitmap logoBitmap) {
        if (mainBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return mainBitmap;
        }
        final int mW = mainBitmap.getWidth();
        final int mH = mainBitmap.getHeight();
        final int lW = logoBitmap.getWidth();
        final int lH = logoBitmap.getHeight();
        if (mW == 0 || mH == 0) {
            return null;
        }
        if (lW == 0 || lH == 0) {
            return mainBitmap;
        }
        //logo大小为程序码的1/5
        float scaleFactor = mW * 1.0f / 5 / lW;
        Bitmap bitmap = Bitmap.createBitmap(mW, mH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(mainBitmap, 0, 0, null);
            // The logo ends up a fifth of the code's width, e.g. a 500-pixel code and 200-pixel
            // logo give 500/5/200 = 0.5, so 100 pixels. Scaling about the centre keeps it centred,
            // since the logo's unscaled centre is about mW/2.
            canvas.scale(scaleFactor, scaleFactor, mW / 2, mH / 2);
            canvas.drawBitmap(logoBitmap, (mW - lW) / 2, (mH - lH) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure yields null instead of a partial image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
}
