/*
 * Supplies row holders to the district list adapter, returning a fresh DistrictListViewHolder for
 * each request.
 */
package com.wellebex.district.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.district.v1.viewholder.DistrictListViewHolder;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

/**
 * 院区列表ViewHolder创建器
 */
class DistrictViewHolderCreator implements ViewHolderCreator<HosAreaListRes> {

    final DistrictListFragment fragment;

    DistrictViewHolderCreator(DistrictListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<HosAreaListRes> createViewHolder(int position) {
        // Position is not used, so every row gets the same kind of holder.
        return new DistrictListViewHolder();
    }
}
