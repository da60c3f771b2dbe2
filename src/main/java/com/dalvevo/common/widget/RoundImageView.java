/*
 * Draws the image clipped to a rounded rectangle with an optional border, reading radius, border
 * width and border color from styled attributes. With a radius of zero it uses plain ImageView
 * drawing. Otherwise each onDraw turns the drawable into a bitmap and builds a shader that
 * stretches it over the whole view. It then paints a rounded rectangle inset by padding and border
 * width, and draws the border over it. Other scale types only log a warning and are still
 * stretched.
 */
package com.dalvevo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.dalvevo.common.R;

/**
 * 矩形圆角控件
 */

public class RoundImageView extends ImageView {
	/**
	 * 矩形
	 */
	private RectF mRectF;
	/**
	 * 像素圆角半径
	 */
	private int mRoundRadius;
	/**
	 * 像素边框宽度
	 */
	private int mStrokeLineWidth;
	/**
	 * Built once in init; its color defaults to opaque black when the attribute is absent.
	 */
	private Paint mStrokePaint;
	private Paint mBitmapPaint;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}


	private void init(Context context, AttributeSet attrs, int defStyle){

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.e_round_image_view, defStyle, 0);
		mRoundRadius = a.getDimensionPixelSize(R.styleable.e_round_image_view_eRoundRadius,0);
		mStrokeLineWidth = a.getDimensionPixelSize(R.styleable.e_round_image_view_eStrokeWidth, 0);
		int strokeColor = a.getColor(R.styleable.e_round_image_view_eStrokeLineColor, 0xFF000000);
		a.recycle();

		mRectF = new RectF();
		mBitmapPaint = new Paint();
		setStrokePaint(strokeColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero radius falls back to ImageView's own drawing; the border is not drawn in that
		// case.
		if (mRoundRadius == 0) {
			super.onDraw(canvas);
		} else {
			Drawable drawable = getDrawable();
			if (null == drawable ) {
				return;
			}

			// Drawables with no intrinsic size are skipped, since drawableToBitmap could not
			// create a bitmap from a zero or negative size.
			if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
				return;
			}
			setupBitmapPaint();

			// Inset by padding plus border width on each side: a 200 px square view with no
			// padding and a 4 px border gives the rect 4,4 to 196,196.
			mRectF.set(getPaddingLeft() + mStrokeLineWidth, getPaddingTop() + mStrokeLineWidth, getMeasuredWidth() - getPaddingRight() - mStrokeLineWidth, getMeasuredHeight() - getPaddingBottom() - mStrokeLineWidth);

			//draw round rect
			canvas.drawRoundRect(mRectF, mRoundRadius, mRoundRadius, mBitmapPaint);

			//draw stroke
			canvas.drawRoundRect(mRectF, mRoundRadius, mRoundRadius, mStrokePaint);
		}
	}

	/**
	 * set up the bitmap paint with a shader of the drawable
	 */
	private void setupBitmapPaint() {
		Drawable drawable = getDrawable();
		if (null == drawable) {
			return;
		}

		Bitmap bitmap = drawableToBitmap(drawable);

		// now,only just support SacleType FitXY
		BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		ScaleType scaleType = this.getScaleType();
		if (scaleType != ScaleType.FIT_XY) {
			Log.w("TAG", "Now scale type just support fitXY,other type invalid");
		}
		Matrix matrix = new Matrix();
		// Stretches the bitmap to the view's size: a 100x50 bitmap in a 300x300 view scales by 3
		// and 6. CLAMP repeats edge pixels beyond the bitmap, and drawRoundRect limits the painted
		// area to mRectF.
		matrix.setScale(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
		bitmapShader.setLocalMatrix(matrix);
		mBitmapPaint.setDither(false);
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setShader(bitmapShader);
	}

	/**
	 * set style Paint
	 */
	private void setStrokePaint(int color) {
		mStrokePaint = new Paint();
		mStrokePaint.setStrokeWidth(mStrokeLineWidth);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setAntiAlias(true);
		mStrokePaint.setColor(color);
	}

	/**
	 * drawable to bitmap
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable gives its bitmap directly; any other drawable is rendered into a
			// new ARGB_8888 bitmap at its intrinsic size on every draw, and its bounds are changed
			// to match.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);

		return bitmap;
	}
}
