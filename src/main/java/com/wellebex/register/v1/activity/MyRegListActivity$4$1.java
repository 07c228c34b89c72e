package com.wellebex.register.v1.activity;

import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.register.v1.viewholder.MyRegListViewHolder;

class MyRegListActivity$4$1 implements ViewHolderCreator<RegisterListRes>
{
    final MyRegListActivity$4 requestListener;

    MyRegListActivity$4$1(MyRegListActivity$4 requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public ViewHolderBase<RegisterListRes> createViewHolder(int position)
    {
        // Each row gets a new holder tied to the activity; the position is not used.
        return new MyRegListViewHolder(this.requestListener.activity);
    }
}
