/*
 * Supplies the doctor-list adapter with row view holders. Each holder gets the fragment's parent
 * activity and the fragment's avatar image options. The position argument is ignored, so every row
 * gets the same kind of holder.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetDocListViewHolder;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;

class DocViewHolderCreator implements ViewHolderCreator<InterrogationnetDocListRes> {
    final InterrogationnetDocListFragment fragment;

    DocViewHolderCreator(InterrogationnetDocListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public ViewHolderBase<InterrogationnetDocListRes> createViewHolder(int Position) {
        return new InterrogationnetDocListViewHolder(fragment.mParent, fragment.options);
    }
}
