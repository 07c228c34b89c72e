package com.wellebex.bridge.wigdet.multiWheelDialog.listener;

/**
 * 多列滚轮对话框的确定回调
 */
public interface IWheelDialogSelectListener
{
    /**
     * @param text   各列选中项文字, 以空格相连
     * @param values 各列选中项的值 (MultiWheelBaseAdapter.getItemValue)
     */
    void onConfirmed(String text, String[] values);
}
