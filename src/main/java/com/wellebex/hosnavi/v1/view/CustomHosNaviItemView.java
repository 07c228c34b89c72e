/*
 * A LinearLayout that wraps one TextView it creates itself and forwards text, a left-side icon and
 * the icon padding to it. When inflated from XML, it reads android:text, android:drawableLeft and
 * android:drawablePadding and applies them at construction.
 */
package com.wellebex.hosnavi.v1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomHosNaviItemView extends LinearLayout {
	/**
	 * The positions in this array are the indices that init reads back: 0 is the text, 1 the left
	 * drawable, 2 the padding.
	 */
	private static int[] ATTRS = new int[] { android.R.attr.text,
			android.R.attr.drawableLeft, android.R.attr.drawablePadding };

	private TextView itemView;

	public CustomHosNaviItemView(Context context) {
		super(context);
		init(null);
	}

	public CustomHosNaviItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		itemView = new TextView(getContext());
		addView(itemView);
		if (attrs != null) {
			// 读取 text、drawableLeft、drawablePadding 属性
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ATTRS);
			itemView.setText(typedArray.getText(0));
			// A missing drawableLeft yields 0, which leaves the TextView with no icon.
			setLeftDrawable(typedArray.getResourceId(1, 0));
			setDrawablePadding(typedArray.getDimensionPixelSize(2, 0));
			typedArray.recycle();
		}
	}

	public void setText(String text) {
		itemView.setText(text);
	}

	public void setText(int resid) {
		itemView.setText(resid);
	}

	public CharSequence getText() {
		return itemView.getText();
	}

	public void setLeftDrawable(int drawableId) {
		// Sets only the left drawable and clears the other three sides; 0 removes the icon.
		itemView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
	}

	public void setDrawablePadding(int padding) {
		itemView.setCompoundDrawablePadding(padding);
	}

	/**
	 * Both ids must be resources. The padding is in pixels.
	 */
	public void setTextAndDrawable(int stringId, int drawable, int padding) {
		itemView.setText(stringId);
		setLeftDrawable(drawable);
		itemView.setCompoundDrawablePadding(padding);
	}

}
