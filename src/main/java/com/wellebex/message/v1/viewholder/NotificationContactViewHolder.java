package com.wellebex.message.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.core.util.Handler_String;
import com.wellebex.message.v1.util.NotificationTimeUtil;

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
		notifiContactViewName.setText(itemData.getName());
		notifiContactViewContent.setText(itemData.getContent());
		notifiContactViewDate.setText(NotificationTimeUtil.getFormattedDate(itemData.getDate()));
		if (!Handler_String.isBlank(itemData.getLogo())) {
			ImageLoader.getInstance().displayImage(itemData.getLogo(), notifiContactViewLogo);
		}
		// 未读数的红点
		if (itemData.getUnReadNum() > 0) {
			notifiContactViewNum.setText(String.valueOf(itemData.getUnReadNum()));
			notifiContactViewNum.show();
		} else {
			notifiContactViewNum.hide();
		}
	}
	
	@Override
	public View createView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.wellebex_item_message_contact_v1, null);
		notifiContactViewLogo = (RoundedImageView) view.findViewById(R.id.notifiContactViewLogo);
		notifiContactViewName = (TextView) view.findViewById(R.id.notifiContactViewName);
		notifiContactViewContent = (TextView) view.findViewById(R.id.notifiContactViewContent);
		notifiContactViewDate = (TextView) view.findViewById(R.id.notifiContactViewDate);
		notifiContactViewNum = (BadgeView) view.findViewById(R.id.notifiContactViewNum);
		return view;
	}

	@Override
	public void showData(int position, Object itemData, View convertView) {
		if (itemData instanceof NotificationContactItemDB) {
			showData(position, (NotificationContactItemDB) itemData, convertView);
		}
	}

}
