/*
 * Guards the add-patient button with a count limit. When the adapter's row count reaches the
 * activity's limit, a limit toast is shown; otherwise PatientAddActivity starts.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListAddClickListener extends OnClickEffectiveListener {
	PatientListActivity activity;

	static {
		fixHelper.fixfunc(new int[]{7212, 7213});
	}

	PatientListAddClickListener(PatientListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickEffective(View v) {
		ListViewDataAdapter adapter = PatientListActivity.getAdapter(activity);
		// 已达上限时不能再添加
		if (adapter != null && adapter.getCount() >= PatientListActivity.getLimitNum(activity)) {
			ToastUtil.showCustomToast(activity, R.string.wellebex_pat_list_limit_toast);
		} else {
			activity.startActivity(new Intent(activity, PatientAddActivity.class));
		}
	}
}
