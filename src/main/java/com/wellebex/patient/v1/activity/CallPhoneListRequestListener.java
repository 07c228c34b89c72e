/*
 * Fills the activity's call-phone list adapter with the entries from a successful response. It
 * creates the adapter on first use and stores it back through the activity's static setter.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;

import java.util.List;

class CallPhoneListRequestListener implements IHttpRequestListener<CallPhoneMsgRes> {
    final PatientAuthenticateActivity activity;

    CallPhoneListRequestListener(PatientAuthenticateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallPhoneMsgRes res, List<CallPhoneMsgRes> list, String plainText) {
        // A null or empty list leaves any existing adapter and its entries untouched.
        if (list != null && !list.isEmpty()) {
            ListViewDataAdapter<CallPhoneMsgRes> adapter = PatientAuthenticateActivity.getCallPhoneAdapter(activity);
            if (adapter == null) {
                adapter = new ListViewDataAdapter<CallPhoneMsgRes>(new CallPhoneViewHolderCreator(this));
                PatientAuthenticateActivity.setCallPhoneAdapter(activity, adapter);
            }
            // Clearing before addAll replaces the previous entries instead of appending a second
            // copy of them.
            adapter.getDataList().clear();
            adapter.getDataList().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(String kind, String desc) {
    }
}
