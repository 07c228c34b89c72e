/*
 * Keeps one expanded flag that each tap flips and maps to the max-line limit.
 */
package com.wellebex.ui.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 折叠时最多显示 3 行, 点击展开或收起
 */
public class ExpandableTextView extends TextView {

	private static final int COLLAPSED_LINES = 3;
	private boolean expanded;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		// The view sets its own click listener here, so a caller's setOnClickListener replaces the
		// toggle.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
			}
		});
	}
}
