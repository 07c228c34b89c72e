/*
 * Base for one column of a multi-wheel dialog. It holds the column's data list and counts its
 * items from that list, while subclasses supply each item's text. The dialog matches preselected
 * values and reports choices through getItemValue.
 */
package com.wellebex.bridge.wigdet.multiWheelDialog.adapter.base;

import android.content.Context;

import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 多列滚轮对话框中一列的适配器: 子类给出每项文字(getItemText), 需要时给出每项的值(getItemValue, 默认为序号)
 */
public abstract class MultiWheelBaseAdapter<T> extends AbstractWheelTextAdapter
{
    protected List<T> dataList;

    public MultiWheelBaseAdapter(Context context)
    {
        super(context);
    }

    public void setDataList(List<T> dataList)
    {
        this.dataList = dataList;
    }

    public List<T> getDataList()
    {
        return dataList;
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int index)
    {
        // Also returns null when no list is set, since the count is then 0.
        return index >= 0 && index < getItemsCount() ? dataList.get(index) : null;
    }

    @Override
    public int getItemsCount()
    {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 回调里返回的值, 默认是序号
     */
    public String getItemValue(int index)
    {
        return String.valueOf(index);
    }
}
