/*
 * A wheel adapter backed by an array kept by reference, not copied; a null array counts as empty.
 */
package com.wellebex.ui.wheel.adapters;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/**
	 * 越界或该项为 null 时返回 null
	 */
	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount() && items[index] != null) {
			T item = items[index];
			// Items that are not a CharSequence are shown through toString: an Integer 7 shows as
			// "7".
			return item instanceof CharSequence ? (CharSequence) item : item.toString();
		}
		return null;
	}
}
