/*
 * Adds no behaviour to FrameLayout; it is a distinct type that offers only the code and XML
 * constructors.
 */
package com.wellebex.ui.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住一页视图的容器, 页面视图是其第一个子视图
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
