package com.wellebex.doctor.v1.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.doctor.v1.event.ClinicChangeEvent;
import com.wellebex.doctor.v1.event.ClinicDateSelectEvent;
import com.wellebex.doctor.v1.event.DistrictChangeEvent;
import com.wellebex.doctor.v1.listener.ISelectDocSchListener;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;
import com.wellebex.ui.layout.IFragmentScrollListener;

import java.util.List;

/**
 * Schedule tab of the doctor screen. It reads the argument keys DocExtraFragment supplies for tab
 * position 1.
 */
public class DocSchFragment extends WellebexBaseFragment implements IFragmentScrollListener,
        ISelectDocSchListener {

    private long docId;

    private boolean isDataInit;
    /**
     * Package-visible so the request listeners in this package can update the flags.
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


    /**
     * Returns false when there are no arguments or "appointmentDayType" is absent.
     * DocExtraFragment never puts "appointmentIsMultiple", so isMultiple stays false when this
     * fragment is opened from there.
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
            isMultiple = bundle.getBoolean("appointmentIsMultiple", false);
            return (docId != -1) && (regType != -1);
        }
        return false;
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void canChildScrollUp(boolean canScrollUp) {

    }

    @Override
    public void canChildScrollDown(boolean canScrollDown) {

    }

    @Override
    public boolean isScrollTop() {

        return false;
    }

    final void loadDocSchList() {

    }

    private void loadSourceList(ScheduleListRes schedule, String clinicName) {

    }

    @Override
    public void onSelectDocSch(ScheduleListRes schedule, String clinicName) {

    }

    final void doSucccessEvent(List<ScheduleListRes> dataList) {

    }

    final void doEmptyEvent() {

    }

    final void doFailEvent() {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    public void onEventMainThread(ClinicChangeEvent event) {

    }

    public void onEventMainThread(DistrictChangeEvent event) {
    }

    public void onEventMainThread(ClinicDateSelectEvent event) {

    }

}
