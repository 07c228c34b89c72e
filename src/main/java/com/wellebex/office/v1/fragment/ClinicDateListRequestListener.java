package com.wellebex.office.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;

import java.util.List;

/**
 * Listener for the clinic date request. It reaches the fragment through this$0 and its static
 * accessors, since the fields are private.
 */
class ClinicDateListRequestListener implements IHttpRequestListener<HosClinicDateRes> {
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{969, 970, 971, 972});
    }

    ClinicDateListRequestListener(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    public void onSuccess(HosClinicDateRes data, List<HosClinicDateRes> dataList, String queryKey) {
        DeptDocListFragment.access$3(this$0, data);
        DeptDocListFragment.access$4(this$0);
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        DeptDocListFragment.access$2(this$0);
    }
}
