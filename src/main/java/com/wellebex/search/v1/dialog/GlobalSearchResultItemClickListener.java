/*
 * Turns a tap on a pinned-header list row into a typed callback. On each click it reads the popup
 * window's adapter and listener fields, fetches the row's item by section and position, and
 * forwards it to onSelectOff, onSelectDoc or onSelectDept according to the item's runtime class.
 * Header taps do nothing.
 */
package com.wellebex.search.v1.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

class GlobalSearchResultItemClickListener extends PinnedHeaderListView.OnItemClickListener{
	final GlobalSearchResultPopupWindow popupWindow;
	GlobalSearchResultItemClickListener(GlobalSearchResultPopupWindow window){
		popupWindow = window;
	}
	@Override
	public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int section, int postion, long id) {
		// Nothing is forwarded while the adapter, the item or the listener is null. getItem is
		// called twice: once for this check and once below to fetch the item.
		if(popupWindow.mAdapter != null && popupWindow.mAdapter.getItem(section, postion) != null && popupWindow.mListener != null){
			Object attention = popupWindow.mAdapter.getItem(section, postion);
			// An item of any other class passes none of the three checks and produces no callback.
			if(attention instanceof OffSearchRes){
				popupWindow.mListener.onSelectOff((OffSearchRes)attention);
			}else if(attention instanceof DocSearchRes){
				popupWindow.mListener.onSelectDoc((DocSearchRes)attention);
			}else if(attention instanceof DeptSearchRes){
				popupWindow.mListener.onSelectDept((DeptSearchRes)attention);
			}
		}
	}
}
