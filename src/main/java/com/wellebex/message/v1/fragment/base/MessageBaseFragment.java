/*
 * Builds the message list for one contact. initLayout wires the list, the adapter and the click
 * listener supplied by the subclass and sets the title from the arguments. Then loadMsgList reads
 * the stored messages, copies them into NotificationMsgDB objects, hands them to
 * parseNotificationMsg and refreshes the adapter. The adapter holds the only row data, and
 * openStringUrl lets subclasses open a link on a statement screen.
 */
package com.wellebex.message.v1.fragment.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.menu.v1.contants.MenuContants;
import com.wellebex.message.v1.db.service.INotificationService;
import com.wellebex.message.v1.db.service.impl.NotificationService;
import com.wellebex.message.v1.entity.db.NotificationMessageDB;
import com.wellebex.message.v1.entity.db.NotificationMsgDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个联系人的消息列表(参数 contactId)：读出本地消息，由子类转成行数据和行视图；打开后全部标为已读
 */
public abstract class MessageBaseFragment extends WellebexBaseFragment {

	protected ListViewDataAdapter<Map<String, Object>> notificationMsgAdapter;

	/** 本地消息转为列表的行数据 */
	protected abstract List<Map<String, Object>> parseNotificationMsg(List<NotificationMsgDB> data);

	public abstract AdapterView.OnItemClickListener getOnItemClickListener();

	public abstract ViewHolderBase<Map<String, Object>> getNotificationViewHolder();

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_message_layout_msg_list_fragment;
	}

	@Override
	protected void initLayout() {
		ListView listView = (ListView) getView().findViewById(R.id.messageMsgLv);
		// 第一行为列表头，子类的点击位置减去它
		listView.addHeaderView(new View(mContext), null, false);
		// The creator ignores position and asks the subclass on every call, so each row view gets
		// its own holder instance.
		notificationMsgAdapter = new ListViewDataAdapter<Map<String, Object>>(new ViewHolderCreator<Map<String, Object>>() {
			@Override
			public ViewHolderBase<Map<String, Object>> createViewHolder(int position) {
				return getNotificationViewHolder();
			}
		});
		listView.setAdapter(notificationMsgAdapter);
		// A subclass may return null here, which leaves the list with no click handling.
		listView.setOnItemClickListener(getOnItemClickListener());
		// The title changes only when the caller passed a contact name; otherwise the parent keeps
		// its current title.
		if (getArguments() != null && getArguments().getString("msgContactName") != null) {
			mParent.setTitle(getArguments().getString("msgContactName"));
		}
		// Loading runs only after the adapter exists, because loadMsgList writes into
		// notificationMsgAdapter.
		loadMsgList();
	}

	private void loadMsgList() {
		// Without arguments the contact id falls back to 0, and a missing key in existing
		// arguments also gives 0 from getInt.
		int contactId = getArguments() == null ? 0 : getArguments().getInt("contactId");
		INotificationService notificationService = new NotificationService();
		List<NotificationMsgDB> data = new ArrayList<NotificationMsgDB>();
		// Only the local id, the text and the date are copied, so subclasses see just these three
		// fields of each stored message.
		for (NotificationMessageDB message : notificationService.getNotificationMsgList(contactId)) {
			NotificationMsgDB msg = new NotificationMsgDB();
			msg.setLocalId(message.getLocalId());
			msg.setMsg(message.getMsg());
			msg.setDate(message.getDate());
			data.add(msg);
		}
		List<Map<String, Object>> rows = parseNotificationMsg(data);
		// Clearing first makes a repeat call replace the rows instead of appending to them; a null
		// result from the subclass leaves the list empty.
		notificationMsgAdapter.getData().clear();
		if (rows != null) {
			notificationMsgAdapter.getData().addAll(rows);
		}
		notificationMsgAdapter.notifyDataSetChanged();
		// Messages are marked read after the rows have been handed to the adapter, so every
		// message for this contact counts as read once the list is built.
		notificationService.setNotificationMsgRead(contactId);
	}

	/** 在声明页打开消息的链接(url、title) */
	protected void openStringUrl(JSONObject param) {
		// The target activity name is the parent's package name plus a fixed suffix; a missing url
		// or title is passed on as null.
		BaseJSONObject intentParam = new BaseJSONObject();
		intentParam.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_URL, param.getString("url"));
		intentParam.put(MenuContants.BUNDLE_DATA_MENU_STATEMENT_TITLE, param.getString("title"));
		mParent.openNewActivity(mParent.getPackageName() + ".menu.v1.StatementActivity", intentParam);
	}
}
