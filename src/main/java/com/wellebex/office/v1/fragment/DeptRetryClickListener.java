package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class DeptRetryClickListener extends OnClickEffectiveListener {
    final DeptCateListFragment this$0;

    DeptRetryClickListener(DeptCateListFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClickEffective(View v) {
        // Retry reloads the parent categories and shows progress again.
        this.this$0.loadParentListData();
    }
}
