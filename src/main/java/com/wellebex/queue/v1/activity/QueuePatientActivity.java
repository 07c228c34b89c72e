/*
 * Lets the user pick a patient and then opens the queue list for that patient. Two
 * QueueSelectPatientFragment instances from the layout both report selections here, and the recent
 * one reads cached data. onSelectPatient passes the patient's name, card number and id to
 * QueueListActivity under the extra keys it reads, then closes this screen.
 */
package com.wellebex.queue.v1.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.fragment.PatientListFragment;
import com.wellebex.patient.v1.listener.IPatientSelectListener;
import com.wellebex.queue.v1.fragment.QueueSelectPatientFragment;

/**
 * 选择排号患者
 */
public class QueuePatientActivity extends WellebexBaseActivity implements IPatientSelectListener {
    private FragmentManager fragmentManager;
    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_queue_patient_v1;
    }

    @Override
    protected void initLayout() {
        wellebexToolBar.setTitle(R.string.wellebex_queue_list_title);
        // The subtitle depends on a boolean dynamic config value: true chooses the queue hint
        // string, false the general choose-patient hint.
        String appName = DynamicConfigUtil.getBoolConfig("patient", "1", "patientBlocksEditable") ? this.getResources().getString(R.string.wellebex_queue_choicepatient_hint_label) : this.getResources().getString(R.string.wellebex_msg_choicepatient_hint_label);
        wellebexToolBar.setSubtitle(appName);
        setToolBar(wellebexToolBar);
        // The fragment manager must be set before initFragment, which looks up both fragments by
        // their layout ids.
        fragmentManager = getSupportFragmentManager();
        initFragment(R.id.wellebexPatientListFragment, R.id.wellebexPatientRecentFragment);

    }

    private void initFragment(int patientListId, int patientRecentId) {
        QueueSelectPatientFragment patientListFragment = (QueueSelectPatientFragment) fragmentManager.findFragmentById(patientListId);
        patientListFragment.setPatientSelectListener(this);
        QueueSelectPatientFragment patientRecentListFragment = (QueueSelectPatientFragment) fragmentManager.findFragmentById(patientRecentId);
        patientRecentListFragment.setPatientSelectListener(this);
        // Only the recent-list fragment is switched to cached data; the main list keeps its
        // default source.
        patientRecentListFragment.setDataSourceFlag(PatientListFragment.DataSourceFlag.CACHE_DATA);
    }

    @Override
    public void onSelectPatient(PatientInfoEntity patientInfoEntity, PatientCardInfoEntity patientCardInfoEntity) {
        Intent intent = new Intent(this, QueueListActivity.class);
        intent.putExtra("patName", patientInfoEntity.getPatName());
        intent.putExtra("patIdCard", patientCardInfoEntity.getCardNo());
        intent.putExtra("patId", patientInfoEntity.getPatId());
        startActivity(intent);
        // Finishing removes this picker from the back stack, so going back from the queue list
        // skips it.
        finish();
    }

    @Override
    public String getNoticeInfo() {
        // The notice text and the search button label are both returned as empty strings.
        return "";
    }

    @Override
    public String getSearchBtnText() {
        return "";
    }
}
