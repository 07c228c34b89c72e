package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

class DeptChildItemClickListener implements AdapterView.OnItemClickListener {
    final DeptCateListFragment this$0;

    DeptChildItemClickListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with no item are ignored; otherwise the selection goes to the host's
        // IDeptListListener.
        if (this.this$0.childAdapter.getItem(position) != null) {
            this.this$0.deptListListener.onSelectDeptInfo((HosClinicListRes) this.this$0.childAdapter.getItem(position));
        }
    }
}
