/*
 * Passes a tapped schedule row to the host activity, together with the fragment's current search
 * date and department id.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.office.v1.listener.IDeptDocListener;

/**
 * Click handler for schedule list rows. Clicks are delivered through onItemClickEffective from the
 * OnItemClickEffectiveListener base.
 */
class GeneralSchItemClickListener extends OnItemClickEffectiveListener {
    /**
     * A click only reads mParent and values from the fragment's static accessors, so it changes no
     * fragment state.
     */
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{800, 801});
    }

    GeneralSchItemClickListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
        // If the item is not a HosGeneralSchListRes, or the host does not implement
        // IDeptDocListener, the click does nothing.
        Object item = parent.getItemAtPosition(position);
        // 宿主需实现排班选择回调
        if (item instanceof HosGeneralSchListRes && fragment.mParent instanceof IDeptDocListener) {
            ((IDeptDocListener) fragment.mParent).onSelectDeptDocInfo((HosGeneralSchListRes) item,
                    DeptDocListFragment.getSearchDate(fragment), DeptDocListFragment.getDeptId(fragment));
        }
    }
}
