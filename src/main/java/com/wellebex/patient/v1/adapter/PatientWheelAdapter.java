/*
 * Text wheel adapter over a list of strings. A null list counts as empty, and any out-of-range
 * index yields null rather than throwing.
 */
package com.wellebex.patient.v1.adapter;

import android.content.Context;

import com.wellebex.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 文字列表的滚轮适配器(关系、性别、日期对话框)
 */
public class PatientWheelAdapter extends AbstractWheelTextAdapter {
	private List<String> items;

	public PatientWheelAdapter(Context context, List<String> items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? items.get(index) : null;
	}
}
