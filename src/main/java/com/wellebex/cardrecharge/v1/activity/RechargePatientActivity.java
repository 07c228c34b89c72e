/*
 * Hosts RechargePatientSelectCardFragment in rechargePatientFrame and implements
 * IPatientSelectListener. When onSelectPatient receives both a patient and a card, it starts
 * RechargeActivity with their ids as the patientId and patientCardId extras. It supplies no notice
 * text and no search button label.
 */
package com.wellebex.cardrecharge.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.fragment.RechargePatientSelectCardFragment;
import com.wellebex.patient.v1.listener.IPatientSelectListener;

/**
 * <p/>
 * 就诊卡充值：选择就诊人和就诊卡，选定后进入充值首页
 * <p/>
 */
public class RechargePatientActivity extends WellebexBaseActivity implements IPatientSelectListener
{
    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId()
    {
        return R.layout.wellebex_activity_recharge_patient_v1;
    }

    @Override
    protected void initLayout()
    {
        setToolBar(wellebexToolBar);
        // A restored activity already has the fragment; adding another would stack a second list.
        if (getSupportFragmentManager().findFragmentById(R.id.rechargePatientFrame) != null)
        {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved, at the cost of this add being lost if the activity is later restored from that
        // state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rechargePatientFrame, new RechargePatientSelectCardFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onSelectPatient(PatientInfoEntity patient, PatientCardInfoEntity card)
    {
        // 充值需要就诊卡
        if (patient != null && card != null)
        {
            // Reached only when both are non-null. The extra keys patientId and patientCardId must
            // match the names RechargeActivity reads.
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra("patientId", patient.getPatId());
            intent.putExtra("patientCardId", card.getPcId());
            startActivity(intent);
        }
    }

    @Override
    public String getNoticeInfo()
    {
        // Returning null means no notice text and no search button label are given for this
        // screen.
        return null;
    }

    @Override
    public String getSearchBtnText()
    {
        return null;
    }
}
