package com.wellebex.office.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

/**
 * Row holder for an office list, typed on HosOffListRes, showing the office name.
 */
public class OffCateChildListViewHolder extends ViewHolderBase<HosOffListRes> {

	private TextView officeNameTextView;// 科室名称

	@Override
	public View createView(LayoutInflater inflater) {
		
		return null;
	}

	@Override
	public void showData(int position, HosOffListRes itemData, View convertView) {
		
	}
}
