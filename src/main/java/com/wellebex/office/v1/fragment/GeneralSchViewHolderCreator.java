/*
 * Builds the row holders for DeptDocListFragment's schedule list.
 */
package com.wellebex.office.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.office.v1.viewholder.DeptDocListViewHolder;

/**
 * Creates row holders for HosGeneralSchListRes items in the schedule list adapter, given the
 * requested viewType.
 */
class GeneralSchViewHolderCreator implements ViewHolderCreator<HosGeneralSchListRes> {
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{819, 820});
    }

    GeneralSchViewHolderCreator(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<HosGeneralSchListRes> createViewHolder(int viewType) {
        // The viewType argument is not read. Each call returns a new DeptDocListViewHolder built
        // with the fragment's mParent, so every row uses the same holder class.
        return new DeptDocListViewHolder(fragment.mParent);
    }
}
