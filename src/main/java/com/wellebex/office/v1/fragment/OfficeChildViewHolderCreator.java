/*
 * Supplies the department list's adapter with a new OffCateChildListViewHolder for every row.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.v1.viewholder.OffCateChildListViewHolder;

class OfficeChildViewHolderCreator implements ViewHolderCreator<HosOffListRes> {
    final OfficeCateListFragment fragment;

    OfficeChildViewHolderCreator(OfficeCateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<HosOffListRes> createViewHolder(int position) {
        // One holder type covers all rows, so the position plays no part.
        return new OffCateChildListViewHolder();
    }
}
