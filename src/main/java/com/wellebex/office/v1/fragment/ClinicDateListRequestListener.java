package com.wellebex.office.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;

import java.util.List;

/**
 * Listener for the clinic date request. It reaches the fragment through the fragment's static
 * accessors, since the fields are private.
 */
class ClinicDateListRequestListener implements IHttpRequestListener<HosClinicDateRes> {
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{969, 970, 971, 972});
    }

    ClinicDateListRequestListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(HosClinicDateRes data, List<HosClinicDateRes> dataList, String queryKey) {
        DeptDocListFragment.setClinicDate(fragment, data);
        DeptDocListFragment.handleLoadSuccess(fragment);
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        DeptDocListFragment.handleLoadFail(fragment);
    }
}
