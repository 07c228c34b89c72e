/*
 * Fragment tab that shows a doctor's specialty text, taken from the argument "docGoodAt".
 */
package com.wellebex.doctor.v1.fragment;

import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;

/**
 * 医生详情的"擅长"页签
 */
public class DocGoodAtFragment extends WellebexBaseFragment {

	@InjectView
	private TextView docGoodAtTv;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_doc_goodat_v1;
	}

	@Override
	protected void initLayout() {
		String goodAt = getArguments() != null ? getArguments().getString("docGoodAt") : null;
		// A null value, from either a missing key or missing arguments, shows the empty-text
		// resource instead; an empty string is shown as it is.
		docGoodAtTv.setText(goodAt != null ? goodAt : getString(R.string.wellebex_doc_goodat_empty));
	}
}
