package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;

/**
 * Click handler for schedule list rows. Clicks are delivered through onItemClickEffective from the
 * OnItemClickEffectiveListener base.
 */
class DeptDocListFragment$7 extends OnItemClickEffectiveListener {
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{800, 801});
    }

    DeptDocListFragment$7(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public native void onItemClickEffective(AdapterView<?> parent, View view, int position, long id);
}
