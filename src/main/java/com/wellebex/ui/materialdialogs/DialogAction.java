/*
 * Identifies a MaterialDialog button for callbacks and getActionButton.
 */
package com.wellebex.ui.materialdialogs;

/**
 * 对话框的按钮
 */
public enum DialogAction {
	POSITIVE, NEGATIVE
}
