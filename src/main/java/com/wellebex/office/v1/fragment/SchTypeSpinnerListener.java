/*
 * Turns a choice in the schedule type spinner into a new schedule search. It stores the chosen
 * type value and reloads the list, unless the value is unchanged.
 */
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
        // There is no offset here, unlike the title spinner. The position indexes schTypeList
        // directly, and a null value is a valid choice that is compared null-safely below.
        Integer value = ((ScheduleTypeEntity) DeptDocListFragment.getSchTypeList(fragment).get(position)).getValue();
        // 选了同一项时不重新加载
        if (value == null ? DeptDocListFragment.getSearchSchType(fragment) == null : value.equals(DeptDocListFragment.getSearchSchType(fragment))) {
            return;
        }
        DeptDocListFragment.setSearchSchType(fragment, value);
        fragment.enableSpinner(false);
        fragment.generalSchLv.autoLoadData();
    }
}
