/*
 * Forwards a tap on a registration row to the MyRegListViewHolder stored as that row's tag. Rows
 * whose tag is any other type are ignored.
 */
package com.wellebex.register.v1.activity;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.register.v1.viewholder.MyRegListViewHolder;

class MyRegItemClickListener extends OnItemClickEffectiveListener {
	MyRegListActivity activity;

	MyRegItemClickListener(MyRegListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClickEffective(AdapterView<?> parent,
			View view, int position, long id) {
		if (view.getTag() instanceof MyRegListViewHolder) {
			// Disabling the list blocks further item taps while the holder handles this one.
			this.activity.myRegLvList.setEnabled(false);
			MyRegListViewHolder viewHolder = (MyRegListViewHolder) view
					.getTag();
			viewHolder.onClicked();
		}
	}
}
