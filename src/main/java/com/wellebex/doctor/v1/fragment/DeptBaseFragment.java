/*
 * Fragment header that shows one registration count, read from its arguments under "docRegNum" and
 * formatted through a string resource.
 */
package com.wellebex.doctor.v1.fragment;

import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;

/**
 * 门诊详情的头部: 挂号数
 */
public class DeptBaseFragment extends WellebexBaseFragment {

	@InjectView
	private TextView deptBaseTvRegNum;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_dept_base_v1;
	}

	@Override
	protected void initLayout() {
		// Without arguments the count falls back to 0, and Bundle.getInt also gives 0 for a
		// missing key, so both cases show zero.
		int regNum = getArguments() != null ? getArguments().getInt("docRegNum") : 0;
		deptBaseTvRegNum.setText(getString(R.string.wellebex_dept_base_regnum_format, regNum));
	}
}
