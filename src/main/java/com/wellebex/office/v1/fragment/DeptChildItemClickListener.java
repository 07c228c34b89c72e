/*
 * Forwards a tapped clinic from the fragment's child adapter to the host's onSelectDeptInfo,
 * skipping positions whose item is null.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

class DeptChildItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Fields are read from the fragment at click time, so a later change to childAdapter or
     * deptListListener is picked up.
     */
    final DeptCateListFragment fragment;

    DeptChildItemClickListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.childAdapter.getItem(position) != null) {
            this.fragment.deptListListener.onSelectDeptInfo(this.fragment.childAdapter.getItem(position));
        }
    }
}
