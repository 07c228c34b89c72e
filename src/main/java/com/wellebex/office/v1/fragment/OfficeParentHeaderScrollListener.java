/*
 * Shows a pinned header with the selected category's name while the department list is scrolled to
 * or past the current category index, and hides it otherwise.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

class OfficeParentHeaderScrollListener implements AbsListView.OnScrollListener {
    final OfficeCateListFragment fragment;

    OfficeParentHeaderScrollListener(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Example: with category 2 selected, a first visible row of 2 or more shows the
            // header, and a row of 0 or 1 hides it.
            if (firstVisibleItem >= fragment.currentParentPosition) {
                if (!fragment.offParentListItem.isShown()) {
                    String parentOfficeName = ((OffCateParentListViewAdapter) fragment.offParentLv.getAdapter()).getSelectedOffName();
                    fragment.offParentListItem.setText(parentOfficeName);
                    fragment.offParentListItem.setVisibility(View.VISIBLE);
                }
            } else if (fragment.offParentListItem.isShown()) {
                fragment.offParentListItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (fragment.offParentListItem.isShown()) {
                fragment.offParentListItem.setVisibility(View.GONE);
            }
        }
    }
}
