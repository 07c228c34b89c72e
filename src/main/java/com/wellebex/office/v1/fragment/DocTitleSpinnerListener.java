/*
 * Turns a choice in the doctor title spinner into a new schedule search. It maps the position to a
 * title code, skips a choice that matches the current one, stores the code, locks the spinners and
 * reloads the schedule list.
 */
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
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{714, 715});
    }

    DocTitleSpinnerListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 maps to null, meaning no title filter. Other positions are shifted down by
        // one into docTitleList, so position 3 reads entry 2's title code.
        String value = position == 0 ? null : ((HosDoctorTitleRes) DeptDocListFragment.getDocTitleList(fragment).get(position - 1)).getTitleCode();
        // 选了同一项时不重新加载
        if (value == null ? DeptDocListFragment.getSearchTitle(fragment) == null : value.equals(DeptDocListFragment.getSearchTitle(fragment))) {
            return;
        }
        DeptDocListFragment.setSearchTitle(fragment, value);
        // The spinners stay disabled until enableSpinner(true) is called, which
        // GeneralSchListRequestListener does on every response.
        fragment.enableSpinner(false);
        fragment.generalSchLv.autoLoadData();
    }
}
