package com.wellebex.office.v1.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.ui.roundImageView.RoundedImageView;

/**
 * Row holder for a doctor list, typed on HosGeneralSchListRes; fields cover logo, name, title,
 * specialty, schedule count and a bottom spacer.
 */
public class DeptDocListViewHolder extends ViewHolderBase<HosGeneralSchListRes> {

	private RoundedImageView logoView;// logo图标
	private TextView docNameView;// 医生名字
	private TextView docTitleView;// 医生职称
	private TextView goodAtView;// 擅长
	private TextView numView;// 排班数量
	private View spaceView;// 底部间隔
	private String regNumPrefix;
	private String goodAtPrefix;
	private View expertSchDocArrowView;

	public DeptDocListViewHolder(Context context) {

	}

	@Override
	public View createView(LayoutInflater inflater) {
		
		return null;
	}

	@Override
	public void showData(int position, HosGeneralSchListRes itemData,
			View convertView) {
		
	}
}
