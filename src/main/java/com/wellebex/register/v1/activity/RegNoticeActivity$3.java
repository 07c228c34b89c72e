/*
 * Retry handler for the notice fail view: a click requests the notice again in foreground mode, so
 * the progress view is shown again.
 */
package com.wellebex.register.v1.activity;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnClickEffectiveListener;

class RegNoticeActivity$3
        extends OnClickEffectiveListener
{
    RegNoticeActivity this$0;

    static
    {
        fixHelper.fixfunc(new int[]{5250, 5251});
    }

    RegNoticeActivity$3(RegNoticeActivity activity)
    {
        this.this$0 = activity;
    }

    @Override
    public void onClickEffective(View view)
    {
        RegNoticeActivity.access$4(this$0, false);
    }
}
