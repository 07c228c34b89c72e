/*
 * Forwards a debounced click on a district list row to the fragment's host activity. It ignores
 * positions outside the fragment's hosAreaList, and it calls back only when the host implements
 * IDistrictSelectListener, passing the HosAreaListRes the adapter holds at that position.
 */
package com.wellebex.district.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.district.v1.listener.IDistrictSelectListener;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

/**
 * 列表点击事件
 */
class DistrictItemClickListener extends OnItemClickEffectiveListener {

    final DistrictListFragment fragment;

    DistrictItemClickListener(DistrictListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickEffective(AdapterView<?> parent, View view, int position,
                                     long id) {
        // Positions outside 0 to size minus one produce no callback.
        if (position < 0 || position >= fragment.hosAreaList.size()) {
            return;
        }
        // Any other host gets no callback and the click has no effect.
        if (fragment.mParent instanceof IDistrictSelectListener) {
            ((IDistrictSelectListener) (fragment.mParent)).
                onSelectDistriceInfo((HosAreaListRes) parent.getItemAtPosition(position));
        }
    }
}
