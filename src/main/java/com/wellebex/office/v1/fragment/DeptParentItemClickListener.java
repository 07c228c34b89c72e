/*
 * Switches the selected parent category: it marks the position in the parent adapter, records it
 * in the fragment, clears the child list, and then either shows cached children for that position
 * or starts a refresh.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

class DeptParentItemClickListener implements AdapterView.OnItemClickListener {
    final DeptCateListFragment fragment;

    DeptParentItemClickListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the category that is already selected does nothing.
        if (this.fragment.currentParentPosition != position) {
            ((OffCateParentListViewAdapter) parent.getAdapter()).setSelectedPosition(position);
            // Position is updated before the refresh so the request in DeptChildRefreshListener
            // loads this category.
            this.fragment.currentParentPosition = position;
            // Cleared first, so the previous category's rows don't stay visible while the new ones
            // load.
            this.fragment.childAdapter.clearList();
            // If childListGroup already holds position 1, returning to position 1 shows that list
            // directly and skips the refresh.
            if (this.fragment.childListGroup.get(position) != null) {
                this.fragment.childAdapter.refreshDataList(this.fragment.childListGroup.get(position));
                return;
            }
            this.fragment.offChildLv.startRefreshing();
        }
    }
}
