/*
 * Serves a list adapter of CallPhoneMsgRes rows with view holders. The listener passed to the
 * constructor is held in a package-visible final field, and createViewHolder reads neither that
 * field nor its position argument.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.bridge.wigdet.viewholder.CallPhoneListViewHolder;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;

/**
 * Builds a new CallPhoneListViewHolder for every row, whatever the position.
 */
class CallPhoneViewHolderCreator implements ViewHolderCreator<CallPhoneMsgRes> {
    final CallPhoneListRequestListener requestListener;

    CallPhoneViewHolderCreator(CallPhoneListRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public ViewHolderBase<CallPhoneMsgRes> createViewHolder(int position) {
        return new CallPhoneListViewHolder();
    }
}
