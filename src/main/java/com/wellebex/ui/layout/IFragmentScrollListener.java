package com.wellebex.ui.layout;

/**
 * 嵌在 CustomTouchFrameLayout 中的子页: 告诉外层其列表是否已滚到顶
 */
public interface IFragmentScrollListener {
	boolean isScrollTop();
}
