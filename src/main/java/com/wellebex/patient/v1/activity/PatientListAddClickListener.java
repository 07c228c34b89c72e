package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.view.View;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.listener.OnClickEffectiveListener;

class PatientListAddClickListener extends OnClickEffectiveListener {
	// 字段名由运行时恢复的方法按名称访问
	PatientListActivity this$0;

	static {
		fixHelper.fixfunc(new int[]{7212, 7213});
	}

	PatientListAddClickListener(PatientListActivity activity) {
		this$0 = activity;
	}

	@Override
	public void onClickEffective(View v) {
		ListViewDataAdapter adapter = PatientListActivity.access$1(this$0);
		// 已达上限时不能再添加
		if (adapter != null && adapter.getCount() >= PatientListActivity.access$2(this$0)) {
			ToastUtil.showCustomToast(this$0, R.string.wellebex_pat_list_limit_toast);
		} else {
			this$0.startActivity(new Intent(this$0, PatientAddActivity.class));
		}
	}
}
