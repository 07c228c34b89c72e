/*
 * A horizontal row of two TextViews. The title is filled once from the android:text attribute of
 * the layout tag, and the content is set later through the public setters. The content view takes
 * all the width the title leaves.
 */
package com.wellebex.register.v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 挂号信息的一行: 左边是标题(布局中的 android:text), 右边是内容
 */
public class CustomRegInfoView extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final TextView titleView;
	private final TextView contentView;

	public CustomRegInfoView(Context context) {
		this(context, null);
	}

	public CustomRegInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		titleView = new TextView(context);
		contentView = new TextView(context);
		if (attrs != null) {
			// A resource reference is tried first. If the result is 0, the raw attribute value is
			// used instead, which may be a literal string or null.
			int titleRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
			titleView.setText(titleRes != 0 ? context.getString(titleRes) : attrs.getAttributeValue(ANDROID_NS, "text"));
		}
		addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 makes the content fill the space left after the title.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		// Converts 12 dp to pixels. At a density of 2.0 this gives a margin of 24 px.
		params.leftMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
		addView(contentView, params);
	}

	public void setContentText(CharSequence text) {
		contentView.setText(text);
	}

	public void setContentTextColor(int color) {
		contentView.setTextColor(color);
	}

	public TextView getContentView() {
		return contentView;
	}
}
