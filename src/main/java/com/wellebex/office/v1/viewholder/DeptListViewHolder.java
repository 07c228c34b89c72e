/*
 * Shows one clinic entry as a single text row. createView inflates the shared child item layout
 * and stores the name view, and showData writes the clinic name into it.
 */
package com.wellebex.office.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.office.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

public class DeptListViewHolder extends ViewHolderBase<HosClinicListRes> {

	private TextView deptNameTextView;// 科室名称

	@Override
	public View createView(LayoutInflater inflater) {
		// The same layout and view id are reused by the office child list holder.
		View view = inflater.inflate(R.layout.offfragment_child_item, null);
		deptNameTextView = findViewById(view, R.id.offChildItemName);
		return view;
	}

	@Override
	public void showData(int position, HosClinicListRes itemData,
			View convertView) {
		// A null item leaves the previous name on the row.
		if (itemData != null) {
			deptNameTextView.setText(itemData.getName());
		}
	}
}
