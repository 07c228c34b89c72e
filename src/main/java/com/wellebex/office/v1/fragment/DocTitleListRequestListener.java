package com.wellebex.office.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;

import java.util.List;

/**
 * Listener for the doctor title request. It reaches the fragment through this$0 and its static
 * accessors, since the fields are private.
 */
class DocTitleListRequestListener implements IHttpRequestListener<HosDoctorTitleRes> {
    DeptDocListFragment this$0;

    static {
        fixHelper.fixfunc(new int[]{848, 849, 850, 851});
    }

    DocTitleListRequestListener(DeptDocListFragment fragment) {
        this$0 = fragment;
    }

    public void onSuccess(HosDoctorTitleRes data, List<HosDoctorTitleRes> dataList, String queryKey) {
        DeptDocListFragment.access$0(this$0, dataList);
        DeptDocListFragment.access$1(this$0);
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        DeptDocListFragment.access$2(this$0);
    }
}
