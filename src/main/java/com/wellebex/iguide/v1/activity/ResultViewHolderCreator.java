/*
 * Supplies the department list adapter with a new ResultListViewHolder for every row; the position
 * is not used to choose among holder types.
 */
package com.wellebex.iguide.v1.activity;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.iguide.v1.viewholder.ResultListViewHolder;
import com.wellebex.netbus.v1.response.iguide.IguideDeptRes;

class ResultViewHolderCreator implements ViewHolderCreator<IguideDeptRes>{

    final CheckResultActivity activity ;

    ResultViewHolderCreator(CheckResultActivity activity){
        this.activity = activity ;
    }

    @Override
    public ViewHolderBase<IguideDeptRes> createViewHolder(int position) {
        return new ResultListViewHolder();
    }
}
