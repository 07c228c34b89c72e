/*
 * Handles the section-list reply. A non-empty list is appended after the "all" entry, so spinner
 * positions from 1 onward follow the reply's order. sectPopwindowHandle then rebinds the adapter
 * and enables the spinner. A failure only re-enables the spinner.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;

import java.util.List;

class SectListRequestListener implements IHttpRequestListener<HosOffListRes> {
    final InterrogationnetDocListFragment fragment;

    SectListRequestListener(InterrogationnetDocListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HosOffListRes data, List<HosOffListRes> list, String s) {
        if (!Handler_Verify.isListTNull(list)) {
            fragment.secList.addAll(list);
            fragment.sectPopwindowHandle();
        }
    }

    @Override
    public void onFail(String method, String errMsg) {
        fragment.enableSpinner(true);
    }
}
