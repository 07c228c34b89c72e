package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.office.v1.entity.ScheduleTypeEntity;

/**
 * Selection listener for one of the filter spinners. It changes fragment state only through the
 * static accessors.
 */
class SchTypeSpinnerListener implements CustomSpinnper.OnItemSeletedListener {
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{943, 944});
    }

    SchTypeSpinnerListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
        Integer value = ((ScheduleTypeEntity) DeptDocListFragment.access$6(fragment).get(position)).getValue();
        // 选了同一项时不重新加载
        if (value == null ? DeptDocListFragment.access$7(fragment) == null : value.equals(DeptDocListFragment.access$7(fragment))) {
            return;
        }
        DeptDocListFragment.access$8(fragment, value);
        fragment.enableSpinner(false);
        fragment.generalSchLv.autoLoadData();
    }
}
