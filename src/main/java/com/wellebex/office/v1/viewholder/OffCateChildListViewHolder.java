/*
 * Shows one office entry as a single text row. createView inflates the child item layout and keeps
 * its name view, and showData writes the office name into that view.
 */
package com.wellebex.office.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.office.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

public class OffCateChildListViewHolder extends ViewHolderBase<HosOffListRes> {

	private TextView officeNameTextView;// 科室名称

	@Override
	public View createView(LayoutInflater inflater) {
		// Same layout and name view id as the clinic list holder, so both lists look alike.
		View view = inflater.inflate(R.layout.offfragment_child_item, null);
		officeNameTextView = findViewById(view, R.id.offChildItemName);
		return view;
	}

	@Override
	public void showData(int position, HosOffListRes itemData, View convertView) {
		// A null item skips the update, so the row keeps its earlier text.
		if (itemData != null) {
			officeNameTextView.setText(itemData.getName());
		}
	}
}
