package com.dalvevo.tw.pf.crop;

import android.graphics.Bitmap;

/**
 * Receives the square cut from the picked picture once the user confirms the crop.
 */
public interface CropCallback {
    /**
     * Called after the dialog is dismissed, once per confirm.
     */
    void success(Bitmap bitmap);
}
