/*
 * Reacts to a date chosen in the filter spinner. It reads the selected date from the fragment's
 * date list, compares it with the current search date and stops if they match. Otherwise it stores
 * the new date, disables the spinner and triggers the schedule list to load again.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.office.v1.entity.HosClinicDateEntity;

/**
 * Selection listener for one of the filter spinners. It changes fragment state only through the
 * static accessors.
 */
class ClinicDateSpinnerListener implements CustomSpinnper.OnItemSeletedListener {
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{688, 689});
    }

    ClinicDateSpinnerListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position indexes straight into the fragment's date list.
        String value = ((HosClinicDateEntity) DeptDocListFragment.getClinicDateList(fragment).get(position)).getValue();
        // 选了同一项时不重新加载
        if (value == null ? DeptDocListFragment.getSearchDate(fragment) == null : value.equals(DeptDocListFragment.getSearchDate(fragment))) {
            // Handles null on either side, so choosing the entry whose value is null twice also
            // returns here.
            return;
        }
        // The date is stored before autoLoadData, so the reload uses it.
        DeptDocListFragment.setSearchDate(fragment, value);
        // Disabled so no further date can be chosen while the reload starts.
        fragment.enableSpinner(false);
        fragment.generalSchLv.autoLoadData();
    }
}
