/*
 * Turns a tap in SicknessListFragment's list into a call on the hosting activity, passing the
 * tapped DiseaseSymptomsRes's symptom ID, name and issId to selectSickness. The host is read from
 * the fragment's mParent at tap time. Taps are ignored when that host does not implement
 * ISicknessSelectListener or the row is not a DiseaseSymptomsRes.
 */
package com.wellebex.iguide.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.iguide.v1.listener.ISicknessSelectListener;
import com.wellebex.netbus.v1.response.iguide.DiseaseSymptomsRes;

class SicknessItemClickListener extends OnItemClickEffectiveListener {
    final SicknessListFragment fragment;

    SicknessItemClickListener(SicknessListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClickEffective(AdapterView<?> adapterView, View view, int position, long id) {
        Object obj = adapterView.getItemAtPosition(position);
        if (this.fragment.mParent instanceof ISicknessSelectListener && obj != null && (obj instanceof DiseaseSymptomsRes)) {
            DiseaseSymptomsRes symptomsRes = (DiseaseSymptomsRes) obj;
            ((ISicknessSelectListener) this.fragment.mParent).selectSickness(symptomsRes.getSympId(), symptomsRes.getSympName(), symptomsRes.getIssId());
        }
    }
}
