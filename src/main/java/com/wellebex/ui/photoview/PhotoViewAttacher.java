/*
 * Installs itself as the view's touch listener and passes each event to a scale and drag detector
 * and to a tap detector. The drawn matrix is the fit-centre base matrix followed by a
 * supplementary matrix. Pinch and drag change only the supplementary matrix, after which
 * applyMatrix pushes the product to the view and reports the resulting display rectangle. update()
 * recomputes the base matrix and discards any zoom, so it has to run after the drawable or the
 * size changes.
 */
package com.wellebex.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.ui.photoview.gestures.FroyoGestureDetector;
import com.wellebex.ui.photoview.gestures.OnGestureListener;

/**
 * 给 ImageView 加上双指缩放(1 到 3 倍)、拖动和点击。
 * 图片先按 FIT_CENTER 放入控件(基础矩阵), 手势改变的是其上的附加矩阵。
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

	/** 点在图片上: x、y 为在图片中的比例(0 到 1) */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** 点在控件上: x、y 为控件坐标 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	/** 图片显示区域变化 */
	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}

	/**
	 * Upper zoom limit relative to the fitted size; the lower limit of 1 is written into onScale.
	 */
	private static final float MAX_SCALE = 3f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final FroyoGestureDetector scaleDragDetector;
	private final GestureDetector tapDetector;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;
	private OnMatrixChangedListener matrixChangeListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		scaleDragDetector = new FroyoGestureDetector(imageView.getContext());
		scaleDragDetector.setOnGestureListener(this);
		tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}
		});
		// Fits whatever drawable the view already holds at construction.
		update();
	}

	/**
	 * Photo-tap coordinates are fractions of the display rectangle: a tap at (150,100) on a
	 * rectangle spanning 100 to 300 across and 50 to 250 down gives (0.25, 0.25). The view-tap
	 * listener fires on every confirmed tap, whether inside the image or not.
	 */
	void onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (photoTapListener != null && rect != null && rect.contains(x, y)) {
			photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
		}
		if (viewTapListener != null) {
			viewTapListener.onViewTap(imageView, x, y);
		}
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		this.viewTapListener = listener;
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		this.matrixChangeListener = listener;
	}

	/**
	 * 图片当前在控件中的区域, 没有图片时为 null
	 */
	public RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(rect);
		return rect;
	}

	/**
	 * One Matrix instance is reused, so the returned object changes on the next call and callers
	 * use it at once.
	 */
	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/**
	 * 图片或控件大小变化后重算基础矩阵, 缩放复原
	 */
	public void update() {
		Drawable d = imageView.getDrawable();
		// The target size excludes padding.
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(getDrawMatrix());
		RectF rect = getDisplayRect();
		if (matrixChangeListener != null && rect != null) {
			matrixChangeListener.onMatrixChanged(rect);
		}
	}

	/**
	 * Reads only the x scale of the supplementary matrix; since only uniform scales and
	 * translations are applied to it, this is the zoom over the fitted size.
	 */
	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void onDrag(float dx, float dy) {
		// Drags are ignored at the fitted size, so an unzoomed image cannot be moved.
		if (getScale() > 1f) {
			suppMatrix.postTranslate(dx, dy);
			applyMatrix();
		}
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Clamps the resulting zoom to 1 to 3 and rescales by the ratio: at zoom 2.5 with a factor
		// of 1.5 the target is 3, so the applied factor is 3/2.5 = 1.2.
		float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * scaleFactor));
		float factor = target / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		// Returning to zoom 1 also drops any built-up translation, so the image snaps back to its
		// fitted position.
		if (target == 1f) {
			suppMatrix.reset();
		}
		applyMatrix();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Without a drawable the touch is not consumed and goes on to the view's own handling.
		if (imageView.getDrawable() == null) {
			return false;
		}
		// Both detectors see every event; the tap detector reports a single tap only once it is
		// confirmed not to be a double tap.
		scaleDragDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		return true;
	}
}
