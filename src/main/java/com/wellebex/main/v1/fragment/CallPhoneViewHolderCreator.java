/*
 * Gives the call-phone list adapter a new CallPhoneListViewHolder for each CallPhoneMsgRes row;
 * the position is ignored, so every row gets the same holder type.
 */
package com.wellebex.main.v1.fragment;

import com.wellebex.bridge.wigdet.viewholder.CallPhoneListViewHolder;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;

class CallPhoneViewHolderCreator
    implements ViewHolderCreator<CallPhoneMsgRes>
{

    public ViewHolderBase<CallPhoneMsgRes> createViewHolder(int position)
    {
        return new CallPhoneListViewHolder();
    }
}
