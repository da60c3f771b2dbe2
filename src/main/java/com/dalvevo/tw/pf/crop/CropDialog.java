/*
 * Shows a picture in a dialog with a movable square frame and hands the framed square, cut at the
 * picture's own resolution, to a CropCallback. CropView fits the bitmap into its bounds on each
 * size change and centres the largest square that fits. Finger drags move that square, clamped to
 * the picture, and crop maps it back to bitmap pixels. Confirm dismisses the dialog first and then
 * calls back; cancel only dismisses.
 */
package com.dalvevo.tw.pf.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvevo.tw.R;

/**
 * Lets the user move a square frame over the picked picture and returns that square as the new
 * head icon. Cancel closes the dialog without a callback.
 */
public class CropDialog extends Dialog {
    /**
     * May be null; confirm then just closes the dialog.
     */
    private final CropCallback mCallback;
    private CropView mCropView;

    public CropDialog(Activity activity, Bitmap bitmap, CropCallback callback) {
        super(activity, R.style.m_twpf_cs_dialog);
        mCallback = callback;
        // Inflated with no parent; the view becomes the dialog content at the end of the
        // constructor.
        View view = LayoutInflater.from(activity).inflate(R.layout.m_twpf_dialog_crop, null);
        mCropView = new CropView(activity, bitmap);
        ((FrameLayout) view.findViewById(R.id.crop_content)).addView(mCropView);
        view.findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The square is cut after dismiss; the CropView keeps its frame, so the result is
                // the same.
                dismiss();
                if (mCallback != null) {
                    mCallback.success(mCropView.crop());
                }
            }
        });
        setContentView(view);
    }

    /**
     * Draws the picture fitted into the view, dims it outside the frame and moves the frame with
     * the finger, kept inside the picture.
     */
    private static class CropView extends View {
        /**
         * mImage is where the bitmap is drawn in view coordinates, and mFrame is the square inside
         * it; both stay empty until the first size change.
         */
        private final Bitmap mBitmap;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mImage = new RectF();
        private final RectF mFrame = new RectF();
        private float mLastX, mLastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fit scale: a 1000x800 view with a 2000x1000 bitmap gives min(0.5, 0.8) = 0.5, so iw
            // = 1000 and ih = 500. mImage is then (0,150,1000,650), side is 500, and the frame is
            // (250,150,750,650).
            float scale = Math.min(w / (float) mBitmap.getWidth(), h / (float) mBitmap.getHeight());
            float iw = mBitmap.getWidth() * scale, ih = mBitmap.getHeight() * scale;
            mImage.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float side = Math.min(iw, ih);
            mFrame.set(mImage.centerX() - side / 2, mImage.centerY() - side / 2,
                    mImage.centerX() + side / 2, mImage.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, null, mImage, null);
            mPaint.setStyle(Paint.Style.FILL);
            // Translucent black drawn in four bands: full-width bands above and below the frame,
            // and side bands only between the frame's top and bottom, so no area is dimmed twice.
            mPaint.setColor(0x99000000);
            canvas.drawRect(mImage.left, mImage.top, mImage.right, mFrame.top, mPaint);
            canvas.drawRect(mImage.left, mFrame.bottom, mImage.right, mImage.bottom, mPaint);
            canvas.drawRect(mImage.left, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right, mFrame.top, mImage.right, mFrame.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // A white 3-pixel outline marks the frame.
            mPaint.setStrokeWidth(3);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mFrame, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves change the frame. dx is clamped between mImage.left - mFrame.left (zero
            // or less) and mImage.right - mFrame.right (zero or more). With the frame from the
            // example, a drag of +400 becomes +250, putting the frame's right edge on the
            // picture's right edge.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float dx = Math.max(mImage.left - mFrame.left, Math.min(mImage.right - mFrame.right, event.getX() - mLastX));
                float dy = Math.max(mImage.top - mFrame.top, Math.min(mImage.bottom - mFrame.bottom, event.getY() - mLastY));
                mFrame.offset(dx, dy);
                invalidate();
            }
            // Updated on every event, including the press, so the first move measures from where
            // the finger landed. Returning true keeps the following events coming to this view.
            mLastX = event.getX();
            mLastY = event.getY();
            return true;
        }

        /**
         * The frame mapped back to the picture's own pixels; the whole picture's largest square
         * when the view was never laid out.
         */
        Bitmap crop() {
            // mImage is still empty when the view was never laid out, so the centred largest
            // square of the bitmap itself is used.
            if (mImage.isEmpty()) {
                int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
                return Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
            }
            // One scale serves both axes because the fit kept the aspect ratio: 2000 / 1000 = 2
            // maps the frame (250,150,750,650) to the source rect (500,0,1500,1000).
            float scale = mBitmap.getWidth() / mImage.width();
            Rect src = new Rect((int) ((mFrame.left - mImage.left) * scale), (int) ((mFrame.top - mImage.top) * scale),
                    (int) ((mFrame.right - mImage.left) * scale), (int) ((mFrame.bottom - mImage.top) * scale));
            // Clipping to the bitmap removes any float rounding past its edges. The Math.max(1,
            // ...) keeps createBitmap from getting a zero width or height.
            src.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            return Bitmap.createBitmap(mBitmap, src.left, src.top, Math.max(1, src.width()), Math.max(1, src.height()));
        }
    }
}
