package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;

/**
 * Selection listener for one of the filter spinners. It changes fragment state only through the
 * static accessors.
 */
class DocTitleSpinnerListener implements CustomSpinnper.OnItemSeletedListener {
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{714, 715});
    }

    DocTitleSpinnerListener(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
        String value = position == 0 ? null : ((HosDoctorTitleRes) DeptDocListFragment.access$12(this$0).get(position - 1)).getTitleCode();
        // 选了同一项时不重新加载
        if (value == null ? DeptDocListFragment.access$13(this$0) == null : value.equals(DeptDocListFragment.access$13(this$0))) {
            return;
        }
        DeptDocListFragment.access$14(this$0, value);
        this$0.enableSpinner(false);
        this$0.generalSchLv.autoLoadData();
    }
}
