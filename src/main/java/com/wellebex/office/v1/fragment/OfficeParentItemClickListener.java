/*
 * Switches the selected category: it marks the row, clears the department list, and shows the
 * cached list or starts a refresh to fetch it.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

class OfficeParentItemClickListener implements AdapterView.OnItemClickListener {
    final OfficeCateListFragment fragment;

    OfficeParentItemClickListener(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Tapping the selected category again does nothing. Example: tapping 2 the first time
        // refreshes, and returning to 2 later reuses childListGroup without a request.
        if (fragment.currentParentPosition != position) {
            ((OffCateParentListViewAdapter) parent.getAdapter()).setSelectedPosition(position);
            fragment.currentParentPosition = position;

            // 加载对应栏目的列表
            fragment.childAdapter.clearList();
            if (fragment.childListGroup.get(position) != null) {
                fragment.childAdapter.refreshDataList(fragment.childListGroup.get(position));
            } else {
                // 设置刷新状态
                fragment.offChildLv.startRefreshing();
            }
        }
    }
}
