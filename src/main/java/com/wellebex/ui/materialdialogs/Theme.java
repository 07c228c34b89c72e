package com.wellebex.ui.materialdialogs;

/**
 * 对话框主题
 */
public enum Theme {
	/** 白底深色字 */
	LIGHT
}
