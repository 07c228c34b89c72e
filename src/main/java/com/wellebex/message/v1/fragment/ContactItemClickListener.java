/*
 * Opens the message list screen for a tapped contact row. It checks that the adapter item is a
 * NotificationContactItemDB with a role, picks a fragment class name from string resources by
 * role, and asks the fragment's parent to open ACTION_MESSAGE_LIST_V1 with those parameters.
 */
package com.wellebex.message.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.MessageActionContants;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;

/*package*/class ContactItemClickListener extends OnItemClickEffectiveListener {
	final MessageContactFragment fragment;

	ContactItemClickListener(MessageContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parentView, View view,
			int position, long id) {
		// Returns early on a missing adapter, a null item or an item of another type, so the cast
		// below cannot fail.
		if (parentView.getAdapter() == null
				|| parentView.getAdapter().getItem(position) == null
				|| !(parentView.getAdapter().getItem(position) instanceof NotificationContactItemDB)) {
			return;
		}
		NotificationContactItemDB contactItem = (NotificationContactItemDB) parentView
				.getAdapter().getItem(position);
		if (contactItem.getRole() == null) {
			return;
		}

		BaseJSONObject param = new BaseJSONObject();
		// The contact's localId becomes the contactId that MessageListActivity requires; without
		// it that screen finishes at once.
		param.put("contactId", contactItem.getLocalId());
		param.put("msgContactName", contactItem.getName());
		try {
			String fragmentClass = null;

			String role = contactItem.getRole();

			if (role.equals("sys"))
				fragmentClass = fragment.getString(R.string.wellebex_message_sys_role_fragment);
			else if (role.equals("hos"))
				fragmentClass = fragment.getString(R.string.wellebex_message_hos_role_fragment);
			else if (role.equals("news"))
				fragmentClass = fragment.getString(R.string.wellebex_message_news_role_fragment);

			// An unrecognised role leaves fragmentClass null, and the tap is ignored.
			if (fragmentClass != null) {
				param.put("fragmentClass", fragmentClass);
				fragment.mParent.openNewActivity(MessageActionContants.ACTION_MESSAGE_LIST_V1.val(), param);
			}
		} catch (Exception e) {
		}
	}
}
