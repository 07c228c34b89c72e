/*
 * Shows a doctor's schedule list filtered by clinic, hospital area, date and appointment-day type,
 * and opens a source dialog for a chosen schedule. initLayout registers with EventBus, reads the
 * arguments and starts the first load. ClinicChangeEvent, DistrictChangeEvent and
 * ClinicDateSelectEvent each replace one filter and reload. Responses arrive in
 * ScheduleListListener and SourceListListener, which reset the package-visible isListLoading and
 * isDialogShow flags and call back into doSucccessEvent, doEmptyEvent or doFailEvent. The EventBus
 * registration lasts until onDestroy.
 */
package com.wellebex.doctor.v1.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.wellebex.R;

import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.doctor.v1.event.ClinicChangeEvent;
import com.wellebex.doctor.v1.event.ClinicDateSelectEvent;
import com.wellebex.doctor.v1.event.DistrictChangeEvent;
import com.wellebex.doctor.v1.event.DocClinicLoadEvent;
import com.wellebex.doctor.v1.listener.ISelectDocSchListener;
import com.wellebex.netbus.v1.request.RegisterRequestManager;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;
import com.wellebex.ui.layout.IFragmentScrollListener;

import java.util.List;

import de.greenrobot.event.EventBus;

public class DocSchFragment extends WellebexBaseFragment implements IFragmentScrollListener,
        ISelectDocSchListener {

    private long docId;

    private boolean isDataInit;
    /**
     * Package-visible so the listener classes can clear them. isListLoading blocks overlapping
     * schedule requests, and isDialogShow blocks opening a second source dialog.
     */
    boolean isListLoading;
    boolean isDialogShow;

    private long offId;
    private int regType;
    private long clinicId;
    private String clinicDate;
    private long areaId;
    private boolean isMultiple;

    @InjectView
    private ListView docSchListView;

    private ListViewDataAdapter<ScheduleListRes> mAdapter;


    /**
     * Returns false when there are no arguments or "appointmentDayType" is absent.
     * DocClinicFragment puts "hosAreaIsMultiple"; DocExtraFragment never puts it, so isMultiple
     * stays false when this fragment is opened from there.
     */
    @SuppressWarnings("unused")
    private boolean getInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            docId = bundle.getLong("docId", 0);
            offId = bundle.getLong("sectionId", 0);
            regType = bundle.getInt("appointmentDayType", -1);
            areaId = bundle.getLong("hosAreaId", 0);
            clinicId = bundle.getLong("clinicId", 0);
            clinicDate = bundle.getString("clinicDate");
            isMultiple = bundle.getBoolean("hosAreaIsMultiple", false);
            return (docId != -1) && (regType != -1);
        }
        return false;
    }

    @Override
    protected void initLayout() {
        EventBus.getDefault().register(this);
        initWholeView();
        isDataInit = getInitData();
        mAdapter = new ListViewDataAdapter<ScheduleListRes>(new DocSchListViewHolderCreator(this));
        docSchListView.setAdapter(mAdapter);
        // When the arguments fail the check, no request is made here, but the adapter is still
        // attached and later filter events still call loadDocSchList.
        if (isDataInit) {
            loadDocSchList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_doc_sch_v1;
    }

    public void canChildScrollUp(boolean canScrollUp) {

    }

    public void canChildScrollDown(boolean canScrollDown) {

    }

    @Override
    public boolean isScrollTop() {
        // 列表为空或第一项完整可见时为顶部
        return docSchListView.getChildCount() == 0
                || (docSchListView.getFirstVisiblePosition() == 0 && docSchListView.getChildAt(0).getTop() >= 0);
    }

    /**
     * Only one schedule request runs at a time: the flag is set here and cleared by
     * ScheduleListListener on both outcomes, which also posts the matching
     * DocClinicLoadEvent(false). The appointment-day type is sent one lower than stored, so a
     * stored 1 goes out as 0.
     */
    final void loadDocSchList() {
        if (isListLoading) {
            return;
        }
        isListLoading = true;
        startProgress();
        EventBus.getDefault().post(new DocClinicLoadEvent(true));
        // 医生id为0时按门诊查; 门诊与院区为0(或-1)时不筛选
        RegisterRequestManager.getScheduleListRes(mParent, docId, clinicId == 0 ? null : Long.valueOf(clinicId),
                areaId == 0 || areaId == -1 ? null : Long.valueOf(areaId), clinicDate, regType - 1,
                new ScheduleListListener(this));
    }

    /**
     * Arguments to SourceListListener are positional: the string received as clinicName fills its
     * regDate parameter, the fee fills cost, and deptName fills its clinicName parameter. The
     * progress dialog shown here is cancelled by that listener.
     */
    private void loadSourceList(ScheduleListRes schedule, String clinicName) {
        // 列表项传来的是排班日期(yyyy-MM-dd); 院区名只在有多个院区时显示
        mParent.showProgressDialog(mParent);
        RegisterRequestManager.getSourceListRes(mParent, schedule.schId, new SourceListListener(this, clinicName,
                schedule.fee, schedule.deptName, schedule.clinicAddr, schedule.schId,
                isMultiple ? schedule.hosDistName : null));
    }

    @Override
    public void onSelectDocSch(ScheduleListRes schedule, String clinicName) {
        // Ignored while a source dialog is open (SourceListListener sets and clears isDialogShow)
        // or when no schedule is given.
        if (!isDialogShow && schedule != null) {
            loadSourceList(schedule, clinicName);
        }
    }

    final void doSucccessEvent(List<ScheduleListRes> dataList) {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        mAdapter.refreshDataList(dataList);
    }

    /**
     * Clears the adapter before switching to the empty view, so rows from an earlier filter do not
     * remain.
     */
    final void doEmptyEvent() {
        endProgress();
        mAdapter.clearList();
        setViewByStatus(EMPTY_VIEW);
    }

    final void doFailEvent() {
        endProgress();
        // setViewByStatus returns the view it shows; tapping the failure view reruns
        // loadDocSchList through ReloadClickListener.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Each handler stores the new filter and reloads. If a request is still running, the value is
     * kept, but loadDocSchList returns without starting a new request.
     */
    public void onEventMainThread(ClinicChangeEvent event) {
        clinicId = event.getClinicId();
        loadDocSchList();
    }

    public void onEventMainThread(DistrictChangeEvent event) {
        areaId = event.getHosAreaId();
        loadDocSchList();
    }

    public void onEventMainThread(ClinicDateSelectEvent event) {
        clinicDate = event.getClinicDate();
        loadDocSchList();
    }

}
