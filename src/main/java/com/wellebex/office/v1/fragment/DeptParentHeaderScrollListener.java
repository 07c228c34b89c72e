package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

class DeptParentHeaderScrollListener implements AbsListView.OnScrollListener {
    final DeptCateListFragment this$0;

    DeptParentHeaderScrollListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Compares the child list's first visible row with currentParentPosition: with
            // position 2, row 3 shows the header and row 1 hides it.
            if (firstVisibleItem >= this.this$0.currentParentPosition) {
                // isShown checks avoid resetting text and visibility on every scroll callback.
                if (!this.this$0.offParentListItem.isShown()) {
                    String selectedOffName = ((OffCateParentListViewAdapter) this.this$0.offParentLv.getAdapter()).getSelectedOffName();
                    this.this$0.offParentListItem.setText(selectedOffName);
                    this.this$0.offParentListItem.setVisibility(View.VISIBLE);
                }
            } else if (this.this$0.offParentListItem.isShown()) {
                this.this$0.offParentListItem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure, such as no parent adapter yet, hides the header.
            if (this.this$0.offParentListItem.isShown()) {
                this.this$0.offParentListItem.setVisibility(View.GONE);
            }
        }
    }
}
