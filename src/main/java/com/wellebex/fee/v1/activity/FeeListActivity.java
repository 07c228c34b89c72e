package com.wellebex.fee.v1.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;

/**
 * 住院账单：FeePatientActivity 选定的住院病人与查询期间(MMddyyyy)
 */
public class FeeListActivity extends WellebexBaseActivity {
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private TextView feeTvPatName;
    @InjectView
    private TextView feeTvPatNum;
    @InjectView
    private TextView feeTvPeriod;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_fee_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            feeTvPatName.setText(bundle.getString("PatientName"));
            feeTvPatNum.setText(getString(R.string.wellebex_fee_list_num, bundle.getString("PatientNum")));
            feeTvPeriod.setText(getString(R.string.wellebex_fee_list_period, bundle.getString("PatientInHosDate"),
                    bundle.getString("PatientOutHosDate")));
        }
    }
}
