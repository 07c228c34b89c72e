/*
 * An ImageView that always draws through its image matrix and rebuilds a fit-centre base matrix
 * whenever the drawable or the view size changes. The displayed matrix applies mSuppMatrix first
 * and then mBaseMatrix, so a subclass can place an extra transform in mSuppMatrix. Changes to
 * mSuppMatrix are picked up only when updateBaseMatrix next runs.
 */
package com.wellebex.ui.medclientuikit;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 图片按比例居中显示: mBaseMatrix 把图片放入控件, mSuppMatrix 是其上的附加变换(默认不变),
 * 显示用的矩阵先 mSuppMatrix 后 mBaseMatrix。
 */
public class ImageViewTouchBase extends ImageView {

	protected Matrix mBaseMatrix = new Matrix();
	protected Matrix mSuppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		// 父类构造时字段还没有初始化
		if (mBaseMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		mBaseMatrix.reset();
		// Without a drawable, a laid-out size or a positive intrinsic size, the base matrix stays
		// identity, for example before the first layout while the width is still 0.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		displayMatrix.set(mSuppMatrix);
		displayMatrix.postConcat(mBaseMatrix);
		setImageMatrix(displayMatrix);
	}
}
