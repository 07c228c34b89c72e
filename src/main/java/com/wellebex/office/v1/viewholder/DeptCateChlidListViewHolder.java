package com.wellebex.office.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.office.R;

/**
 * 两栏科室列表中右栏的门诊名称
 */
public class DeptCateChlidListViewHolder extends ViewHolderBase<HosClinicListRes> {

	private TextView deptNameTextView;// 门诊名称

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.offfragment_child_item, null);
		deptNameTextView = findViewById(view, R.id.offChildItemName);
		return view;
	}

	@Override
	public void showData(int position, HosClinicListRes itemData, View convertView) {
		if (itemData != null) {
			deptNameTextView.setText(itemData.getName());
		}
	}
}
