/*
 * Guards the select list's add button with a patient limit. The count is the list size that
 * SelectListRequestListener stores after each load. At the limit a toast is shown; below it,
 * PatientAddActivity opens with the activity's can-add-card flag as "patientCanAddCardFlag".
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SelectListAddClickListener extends OnClickEffectiveListener {
	PatientListForSelectActivity activity;

	static {
		fixHelper.fixfunc(new int[]{5290, 5291});
	}

	SelectListAddClickListener(PatientListForSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View view) {
		// 已达上限时不能再添加
		if (PatientListForSelectActivity.getListSize(activity) >= PatientListForSelectActivity.getLimitNum(activity)) {
			ToastUtil.showCustomToast(activity, R.string.wellebex_pat_list_limit_toast);
		} else {
			Intent intent = new Intent(activity, PatientAddActivity.class);
			intent.putExtra("patientCanAddCardFlag", PatientListForSelectActivity.getCanAddCardFlag(activity));
			activity.startActivity(intent);
		}
	}
}
