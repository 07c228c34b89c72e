package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.base.view.CustomSpinnper;

/**
 * Selection listener for one of the filter spinners. It changes fragment state only through the
 * static accessors.
 */
class DeptDocListFragment$5 implements CustomSpinnper.OnItemSeletedListener {
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{688, 689});
    }

    DeptDocListFragment$5(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public native void onItemSeleted(AdapterView<?> parent, View view, int position, long id);
}
