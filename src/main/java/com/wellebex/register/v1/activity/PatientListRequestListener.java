/*
 * Fills the activity's patient spinner once the patient list arrives. The names are placed between
 * a leading all-patients entry and a trailing deleted-patients entry. The kept patient records go
 * to PatientFilterSpinnerListener so that a selected position can be mapped back to a record.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.patient.PatientListRes;

import java.util.ArrayList;
import java.util.List;

class PatientListRequestListener implements IHttpRequestListener<PatientListRes> {
    MyRegListActivity activity;

    PatientListRequestListener(MyRegListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PatientListRes data, List<PatientListRes> dataList, String response) {
        this.activity.patNameList = new ArrayList<String>();
        this.activity.patNameList.add("全部就诊人");
        List<PatientListRes> patList = new ArrayList<PatientListRes>();
        // Entries that are null or have no name are skipped in both lists. This keeps patNameList
        // index i + 1 aligned with patList index i.
        for (int i = 0; i < dataList.size(); i++) {
            if ((dataList.get(i) == null) || (dataList.get(i).getPatName() == null))
                continue;
            this.activity.patNameList.add(dataList.get(i).getPatName());
            patList.add(dataList.get(i));
        }
        //最后一项为已删除就诊人
        this.activity.patNameList.add("已删除就诊人");

        this.activity.myRegPatSpn.setDataList(this.activity.patNameList);

        // The list of patients shown in the spinner is passed on so a selected position can be
        // turned back into a patient ID.
        this.activity.myRegPatSpn.setOnMyItemSeletedListener(new PatientFilterSpinnerListener(this, patList));
    }

    /**
     * On failure, the spinner is left without items or a selection listener.
     */
    @Override
    public void onFail(String kind, String message) {
    }
}
