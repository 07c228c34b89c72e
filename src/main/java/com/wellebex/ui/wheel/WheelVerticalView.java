/*
 * Concrete AbstractWheel with only constructors; creating it in code passes a null AttributeSet.
 */
package com.wellebex.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖直滚轮
 */
public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context) {
		super(context, null);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
