/*
 * Backs a department picker: each row shows the name of one HosOffListRes, and the check image
 * appears only on the row whose position was last passed to setPosition. Each inflated row keeps a
 * HolderView as its tag, so a recycled row skips the findViewById calls. setPosition only stores
 * the index, so the caller must also trigger a redraw, such as notifyDataSetChanged, before the
 * mark moves.
 */
package com.wellebex.interrogationnet.v1.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

import java.util.List;

/**
 * 互联网就诊选择科室适配器
 */
public class InterrogationnetDeptListAdapter extends BaseAdapter {

	private List<HosOffListRes> mDatas; // 数据集合
	/**
	 * An int field starts at 0, so the first row is checked until setPosition is called. A value
	 * outside 0 to getCount()-1 checks no row.
	 */
	private int selectedPosition ; // 选择项

	static {
		fixHelper.fixfunc(new int[]{5466, 5467, 5468, 5469, 5470, 5471, 5472});
	}

	public InterrogationnetDeptListAdapter(List<HosOffListRes> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	/**
	 * Same lookup as getItem, but typed as HosOffListRes so callers need no cast.
	 */
	public HosOffListRes getItem_2(int position){
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.wellebex_item_choose_dis_dialog_a1,null);
			holderView.onlineDissNameTxt = (TextView) convertView.findViewById(R.id.onlineDissNameTxt);
			holderView.onlineChooseDisImg = (ImageView) convertView.findViewById(R.id.onlineChooseDisImg);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.onlineDissNameTxt.setText(((HosOffListRes) getItem(position)).getName());
		if (selectedPosition == position) {
			holderView.onlineChooseDisImg.setVisibility(View.VISIBLE);
		} else {
			holderView.onlineChooseDisImg.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class HolderView {
		ImageView onlineChooseDisImg;
		TextView onlineDissNameTxt;
	}

	public void setPosition(int position) {
		selectedPosition = position;
	}

}
