/*
 * Drawer layout whose drag interception can be switched off. It only consumes touches while the
 * end drawer is at least partly visible.
 */
package com.wellebex.main.v1.view;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭拖动的侧滑布局：侧滑面板滑出较多后不再拦截拖动，交给面板内的控件；盖在首页上，只有一个右侧面板
 */
public class MonitorDrawerLayout extends DrawerLayout {

	/**
	 * Dragging is on until setDragEnable(false).
	 */
	private boolean dragEnable = true;

	public MonitorDrawerLayout(Context context) {
		super(context);
	}

	public MonitorDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MonitorDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDragEnable(boolean dragEnable) {
		this.dragEnable = dragEnable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, the super call is skipped, so the layout never intercepts and child views
		// receive every event.
		return dragEnable && super.onInterceptTouchEvent(ev);
	}

	/** 面板收起时不消费触摸，交给下层的首页内容 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// END is the right side in left-to-right layouts. Any visible part of the drawer counts.
		return isDrawerVisible(GravityCompat.END) && super.onTouchEvent(ev);
	}
}
