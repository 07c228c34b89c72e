/*
 * Lets the retry view of DeptCateListFragment start the parent category load again.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class DeptRetryClickListener extends OnClickEffectiveListener {
    /**
     * Held so that a click can call the fragment's package-visible loadParentListData.
     */
    final DeptCateListFragment fragment;

    DeptRetryClickListener(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickEffective(View v) {
        // Retry reloads the parent categories and shows progress again.
        this.fragment.loadParentListData();
    }
}
