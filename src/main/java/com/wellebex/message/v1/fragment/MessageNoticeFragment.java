/*
 * Shows a contact's notices as plain text rows with a formatted time. The base fragment loads
 * stored messages and passes them to parseNotificationMsg, which turns each into a map row. Its
 * adapter calls getNotificationViewHolder for every row view, and the private holder reads the row
 * back by key. Rows have no click action.
 */
package com.wellebex.message.v1.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.message.v1.contants.NotificationConstants;
import com.wellebex.message.v1.entity.db.NotificationMsgDB;
import com.wellebex.message.v1.fragment.base.MessageBaseFragment;
import com.wellebex.message.v1.util.NotificationTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统通知、医院通知：每条为一段文字和时间
 */
public class MessageNoticeFragment extends MessageBaseFragment {

	@Override
	protected List<Map<String, Object>> parseNotificationMsg(List<NotificationMsgDB> data) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (NotificationMsgDB msg : data) {
			Map<String, Object> row = new HashMap<String, Object>();
			// The type key is set on every row, though NoticeViewHolder reads only msg and date.
			row.put("type", NotificationConstants.NOTIFICATION_NOTICE_TYPE);
			row.put("msg", msg.getMsg());
			row.put("date", msg.getDate());
			result.add(row);
		}
		return result;
	}

	@Override
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		// Returning null makes the base fragment install no item click listener, so tapping a
		// notice does nothing.
		return null;
	}

	@Override
	public ViewHolderBase<Map<String, Object>> getNotificationViewHolder() {
		return new NoticeViewHolder();
	}

	private static class NoticeViewHolder extends ViewHolderBase<Map<String, Object>> {
		private TextView dateTv;
		private TextView contentTv;

		@Override
		public View createView(LayoutInflater inflater) {
			View view = inflater.inflate(R.layout.wellebex_item_message_notice_v1, null);
			// The two views are kept in fields when the row is created, so showData can fill them
			// directly; showData relies on createView having run first on the same holder.
			dateTv = (TextView) view.findViewById(R.id.notifiMsgViewDate);
			contentTv = (TextView) view.findViewById(R.id.notifiMsgViewContent);
			return view;
		}

		@Override
		public void showData(int position, Map<String, Object> itemData, View convertView) {
			// String.valueOf turns a missing date into the text "null" before formatting, and a
			// missing msg likewise shows as "null".
			dateTv.setText(NotificationTimeUtil.getFormattedDate(String.valueOf(itemData.get("date"))));
			contentTv.setText(String.valueOf(itemData.get("msg")));
		}
	}
}
