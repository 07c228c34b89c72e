/*
 * Clips the ImageView's normal drawing either to an ellipse filling the view or to a rectangle
 * with rounded corners, rebuilding the path from the current size on each draw.
 */
package com.wellebex.ui.roundImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角或圆形(setOval)裁剪的图片
 */
public class RoundedImageView extends ImageView {

	private boolean oval;
	private final float cornerRadius;
	private final Path clipPath = new Path();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 4dp converted to pixels, for example 12 px at density 3.
		cornerRadius = 4 * context.getResources().getDisplayMetrics().density;
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		if (oval) {
			clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		} else {
			clipPath.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// save and restore keep the clip from affecting anything drawn on this canvas afterwards.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
