package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;

import java.util.List;

class DeptParentItemClickListener implements AdapterView.OnItemClickListener {
    final DeptCateListFragment this$0;

    DeptParentItemClickListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the current category does nothing.
        if (this.this$0.currentParentPosition != position) {
            ((OffCateParentListViewAdapter) parent.getAdapter()).setSelectedPosition(position);
            // Position is updated before the refresh so the request in DeptChildRefreshListener
            // loads this category.
            this.this$0.currentParentPosition = position;
            this.this$0.childAdapter.clearList();
            // Cached children are shown without a request; otherwise the cleared list is
            // refreshed.
            if (this.this$0.childListGroup.get(position) != null) {
                this.this$0.childAdapter.refreshDataList((List) this.this$0.childListGroup.get(position));
                return;
            }
            this.this$0.offChildLv.startRefreshing();
        }
    }
}
