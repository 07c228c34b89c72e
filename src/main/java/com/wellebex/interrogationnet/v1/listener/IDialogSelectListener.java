/*
 * Callback for a selection dialog; it receives the chosen row's text and index.
 */
package com.wellebex.interrogationnet.v1.listener;

/**
 * 选择对话框的回调: 选中行的文字与序号
 */
public interface IDialogSelectListener {
    public void onItemSelect(String selectInfo, int position);
}
