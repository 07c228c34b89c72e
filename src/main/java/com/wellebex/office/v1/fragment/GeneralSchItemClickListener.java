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
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{800, 801});
    }

    GeneralSchItemClickListener(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // 宿主需实现排班选择回调
        if (item instanceof HosGeneralSchListRes && this$0.mParent instanceof IDeptDocListener) {
            ((IDeptDocListener) this$0.mParent).onSelectDeptDocInfo((HosGeneralSchListRes) item,
                    DeptDocListFragment.access$17(this$0), DeptDocListFragment.access$20(this$0));
        }
    }
}
