/*
 * Supplies SicknessListFragment's list adapter with a new DiseaseListViewHolder for every row,
 * ignoring the position argument, so every row uses the same holder class.
 */
package com.wellebex.iguide.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.iguide.v1.viewholder.DiseaseListViewHolder;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

class DiseaseViewHolderCreator implements ViewHolderCreator<DiseaseSymptomsRes> {
    final SicknessListFragment fragment;

    DiseaseViewHolderCreator(SicknessListFragment fragment) {
        this.fragment = fragment;
    }

    public ViewHolderBase<DiseaseSymptomsRes> createViewHolder(int position) {
        return new DiseaseListViewHolder();
    }
}
