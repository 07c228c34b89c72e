/*
 * Creates a MyRegListViewHolder for each row the paged adapter requests, passing the activity
 * reached through the request listener. The position argument is not used.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.register.v1.viewholder.MyRegListViewHolder;

class MyRegViewHolderCreator implements ViewHolderCreator<RegisterListRes>
{
    final MyRegPageRequestListener requestListener;

    MyRegViewHolderCreator(MyRegPageRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public ViewHolderBase<RegisterListRes> createViewHolder(int position)
    {
        return new MyRegListViewHolder(this.requestListener.activity);
    }
}
