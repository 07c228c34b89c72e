/*
 * Base class for list row holders. createView inflates a row once, and showData fills it for each
 * position it is shown at. The findViewById helper casts the found view to the type the caller
 * expects.
 */
package com.wellebex.core.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 列表项的视图: createView 生成视图(复用时只调用一次), showData 把一项数据显示到视图上
 * 
 * @param <T>
 *            列表项的数据类型
 */
public abstract class ViewHolderBase<T> {

    public abstract View createView(LayoutInflater inflater);

    public abstract void showData(int position, T itemData, View convertView);

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(View view, int id) {
        return (V) view.findViewById(id);
    }
}
