/*
 * Shows a floating header with the selected parent category name once the child list's first
 * visible row reaches currentParentPosition, and hides it when the first visible row is above that
 * position. It reads the fragment's views and the parent adapter's selected name on each scroll
 * callback.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

class DeptParentHeaderScrollListener implements AbsListView.OnScrollListener {
    final DeptCateListFragment fragment;

    DeptParentHeaderScrollListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any failure, such as the parent adapter not being set yet, falls through to hiding the
        // header.
        try {
            // With currentParentPosition 2, first visible rows of 2 or more show the header, while
            // rows 0 or 1 hide it.
            if (firstVisibleItem >= this.fragment.currentParentPosition) {
                // The isShown checks keep text and visibility from being reset on every scroll
                // event.
                if (!this.fragment.offParentListItem.isShown()) {
                    String selectedOffName = ((OffCateParentListViewAdapter) this.fragment.offParentLv.getAdapter()).getSelectedOffName();
                    this.fragment.offParentListItem.setText(selectedOffName);
                    this.fragment.offParentListItem.setVisibility(View.VISIBLE);
                }
            } else if (this.fragment.offParentListItem.isShown()) {
                this.fragment.offParentListItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (this.fragment.offParentListItem.isShown()) {
                this.fragment.offParentListItem.setVisibility(View.GONE);
            }
        }
    }
}
