/*
 * Turns a tap on a doctor row into a doctor-detail request. It reads the tapped row's item, shows
 * the parent activity's progress dialog and fetches the detail by the doctor's id. The reply goes
 * to a DocDetailRequestListener, which closes the dialog again.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;

class DocItemClickListener extends OnItemClickEffectiveListener {
    final InterrogationnetDocListFragment fragment;

    DocItemClickListener(InterrogationnetDocListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item != null) {
            // Row items are expected to be InterrogationnetDocListRes; a non-null item of another
            // type throws ClassCastException here.
            InterrogationnetDocListRes onlineDoclistData = (InterrogationnetDocListRes) item;
            if (onlineDoclistData != null) {
                // The dialog is shown before the request is sent, so it stays up until
                // DocDetailRequestListener dismisses it.
                fragment.mParent.showProgressDialog(fragment.mParent);
                HosRequestManager.getDocDetailRes(fragment.mParent, onlineDoclistData.getDocId(), new DocDetailRequestListener(this));
            }
        }
    }
}
