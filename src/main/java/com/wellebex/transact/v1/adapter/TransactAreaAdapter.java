/*
 * Wraps an area array for a wheel picker and keeps its own reference to it so getItem can look
 * rows up by wheel index.
 */
package com.wellebex.transact.v1.adapter;

import android.content.Context;

import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * 省/市/区县滚轮，显示地区名称
 */
public class TransactAreaAdapter extends ArrayWheelAdapter<AreaItemDB> {
    private final AreaItemDB[] items;

    public TransactAreaAdapter(Context context, AreaItemDB[] items) {
        super(context, items);
        this.items = items;
    }

    /**
     * 越界时为 null
     */
    public AreaItemDB getItem(int index) {
        // A null array also gives null, so callers must check the result.
        return items != null && index >= 0 && index < items.length ? items[index] : null;
    }
}
