package com.wellebex.message.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.wellebex.ui.viewbadger.BadgeView;

/**
 * Holds the views of one notification contact row: logo, name, content, date and a badge.
 */
public class NotificationContactViewHolder extends ViewHolderBase {

	// 消息图标
	private RoundedImageView notifiContactViewLogo;
	// 名称
	private TextView notifiContactViewName;
	// 内容
	private TextView notifiContactViewContent;
	// 时间
	private TextView notifiContactViewDate;

	private BadgeView notifiContactViewNum;

	/**
	 * This is an overload, not the override, so it is only chosen when the argument's static type
	 * is NotificationContactItemDB.
	 */
	public void showData(int position, NotificationContactItemDB itemData, View convertView) {
	}
	
	@Override
	public View createView(LayoutInflater layoutInflater) {
		return null;
	}

	@Override
	public void showData(int position, Object itemData, View convertView) {

	}

}
