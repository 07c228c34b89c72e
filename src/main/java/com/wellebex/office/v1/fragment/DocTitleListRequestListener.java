package com.wellebex.office.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;

import java.util.List;

/**
 * Listener for the doctor title request. It reaches the fragment through the fragment's static
 * accessors, since the fields are private.
 */
class DocTitleListRequestListener implements IHttpRequestListener<HosDoctorTitleRes> {
    DeptDocListFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{848, 849, 850, 851});
    }

    DocTitleListRequestListener(DeptDocListFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(HosDoctorTitleRes data, List<HosDoctorTitleRes> dataList, String queryKey) {
        DeptDocListFragment.setDocTitleList(fragment, dataList);
        DeptDocListFragment.loadClinicDateList(fragment);
    }

    @Override
    public void onFail(String errorNo, String errorInfo) {
        DeptDocListFragment.handleLoadFail(fragment);
    }
}
