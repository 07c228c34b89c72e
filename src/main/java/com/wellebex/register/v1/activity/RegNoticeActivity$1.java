package com.wellebex.register.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RegNoticeActivity$1
  extends OnClickEffectiveListener
{
    /**
     * Activity whose clicks this listener handles.
     */
    RegNoticeActivity this$0;

    static
    {
        fixHelper.fixfunc(new int[]{5036, 5037});
    }

    /**
     * Gives the nested request callback access to the activity.
     */
    static RegNoticeActivity access$0(RegNoticeActivity$1 listener)
    {
        return listener.this$0;
    }

    RegNoticeActivity$1(RegNoticeActivity activity)
    {
        this.this$0 = activity;
    }

    @Override
    public native void onClickEffective(View view);
}
