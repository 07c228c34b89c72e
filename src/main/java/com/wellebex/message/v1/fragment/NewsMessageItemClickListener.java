/*
 * Links the news fragment to the news row holder's read-all callback; the fragment reference is
 * stored at construction but not used by the method shown.
 */
package com.wellebex.message.v1.fragment;

import com.wellebex.message.v1.viewholder.NotificationNewsMsgViewHolder;

/*package*/class NewsMessageItemClickListener implements NotificationNewsMsgViewHolder.OnMessageItemClickListener {
	MessageNewsFragment fragment;

	NewsMessageItemClickListener(MessageNewsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Read-all events are accepted and ignored here.
	 */
	@Override
	public void onReadAll(String msgcode) {
	}
}
