/*
 * Supplies row holders for HosClinicListRes items in DeptCateListFragment's clinic list, choosing
 * the holder class from the fragment's current layout.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.office.v1.viewholder.DeptCateChlidListViewHolder;
import com.wellebex.office.v1.viewholder.DeptListViewHolder;

class DeptChildViewHolderCreator implements ViewHolderCreator<HosClinicListRes> {
    /**
     * This reference is read on every createViewHolder call, so offParentContainer must be bound
     * before any row is built.
     */
    final DeptCateListFragment fragment;

    DeptChildViewHolderCreator(DeptCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<HosClinicListRes> createViewHolder(int position) {
        // Checked at each holder creation: a visible parent container picks
        // DeptCateChlidListViewHolder, otherwise DeptListViewHolder.
        return this.fragment.offParentContainer.isShown() ? new DeptCateChlidListViewHolder() : new DeptListViewHolder();
    }
}
