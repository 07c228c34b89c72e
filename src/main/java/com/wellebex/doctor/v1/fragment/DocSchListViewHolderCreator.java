/*
 * Supplies the schedule list's row holders, giving each DocSchListViewHolder the owning
 * DocSchFragment.
 */
package com.wellebex.doctor.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.doctor.v1.viewholder.DocSchListViewHolder;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

class DocSchListViewHolderCreator implements ViewHolderCreator<ScheduleListRes> {
    final DocSchFragment fragment;

    DocSchListViewHolderCreator(DocSchFragment docSchFragment) {
        fragment = docSchFragment;
    }

    @Override
    public ViewHolderBase<ScheduleListRes> createViewHolder(int position) {
        return new DocSchListViewHolder(fragment);
    }
}
