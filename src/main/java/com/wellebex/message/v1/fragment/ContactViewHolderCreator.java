/*
 * Supplies the contact list adapter with view holders: each call returns a fresh
 * NotificationContactViewHolder for NotificationContactItemDB rows, whatever the position.
 * MessageContactFragment hands it to ListViewDataAdapter in initLayout.
 */
package com.wellebex.message.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.message.v1.entity.db.NotificationContactItemDB;
import com.wellebex.message.v1.viewholder.NotificationContactViewHolder;

/*package*/class ContactViewHolderCreator implements ViewHolderCreator<NotificationContactItemDB> {
	final MessageContactFragment fragment;

	ContactViewHolderCreator(MessageContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ViewHolderBase<NotificationContactItemDB> createViewHolder(
			int position) {
		return new NotificationContactViewHolder();
	}
}
