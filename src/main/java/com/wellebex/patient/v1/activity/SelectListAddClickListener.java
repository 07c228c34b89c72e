package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;

class SelectListAddClickListener extends OnClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListForSelectActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{5290, 5291});
	}

	SelectListAddClickListener(PatientListForSelectActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onClickEffective(View view) {
		// 已达上限时不能再添加
		if (PatientListForSelectActivity.access$0(this$0) >= PatientListForSelectActivity.access$1(this$0)) {
			ToastUtil.showCustomToast(this$0, R.string.wellebex_pat_list_limit_toast);
		} else {
			Intent intent = new Intent(this$0, PatientAddActivity.class);
			intent.putExtra("patientCanAddCardFlag", PatientListForSelectActivity.access$2(this$0));
			this$0.startActivity(intent);
		}
	}
}
