/*
 * Forwards to an in-app web page and then closes itself. initLayout reads the help URL extra. A
 * non-null, non-empty URL is opened through the router service with the help title, and the
 * activity finishes in every case.
 */
package com.wellebex.patient.v1.activity;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.enums.StepFlag;

/**
 * 绑卡帮助(ACTION_PATIENT_CARD_HELP_V1 {patientCardHelpUrl})：在网页中打开医院的绑卡说明
 */
public class PatientCardHelpActivity extends WellebexBaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_card_help_v1;
	}

	@Override
	protected void initLayout() {
		String url = getIntent().getStringExtra("patientCardHelpUrl");
		if (url != null && url.length() > 0) {
			getRouterService().gotoWellebexNavi(StepFlag.MODULE_MAIN, url, getString(R.string.wellebex_pat_card_help_title));
		}
		finish();
	}
}
