/*
 * List adapter for the hospital-switch popup: one row per name, with row views recycled.
 */
package com.wellebex.main.v1.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;

import java.util.List;

/**
 * 切换医院列表：每行一个医院名称
 */
class SwitchHosAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> hosNames;

	SwitchHosAdapter(Context context, List<String> hosNames) {
		this.mContext = context;
		this.hosNames = hosNames;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return hosNames == null ? 0 : hosNames.size();
	}

	@Override
	public Object getItem(int position) {
		return hosNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered. The layout root must be a TextView
			// because of the cast below.
			convertView = View.inflate(mContext, R.layout.wellebex_item_switch_hosname, null);
		}
		((TextView) convertView).setText(hosNames.get(position));
		return convertView;
	}
}
