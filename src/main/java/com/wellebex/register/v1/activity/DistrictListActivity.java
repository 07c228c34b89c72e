/*
 * Hosts DistrictListFragment in a container and acts as its IDistrictSelectListener. When a
 * district is chosen, it opens the department list and passes along the appointmentDayType read
 * from the launch intent.
 */
package com.wellebex.register.v1.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.district.v1.fragment.DistrictListFragment;
import com.wellebex.district.v1.listener.IDistrictSelectListener;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;

/**
 * 挂号时选择院区: 院区列表来自 Intent(BundleKeyConstants.KEY_DISTRICT_LIST), 选中后进入该院区的科室列表
 */
public class DistrictListActivity extends WellebexBaseActivity implements IDistrictSelectListener {

	@InjectView
	private Toolbar wellebexToolBar;

	private int registerType = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_reg_district_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		Intent intent = getIntent();
		// A missing intent or extra leaves -1, which is forwarded unchanged.
		registerType = intent != null ? intent.getIntExtra("appointmentDayType", -1) : -1;
		// After recreation the fragment manager restores the fragment itself, so adding one only
		// when the container is empty avoids a duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.regDistrictContainer) == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.regDistrictContainer, new DistrictListFragment());
			// commitAllowingStateLoss lets the add go through even after state has been saved,
			// though the fragment is then not part of that saved state.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onSelectDistriceInfo(HosAreaListRes hosAreaInfo) {
		BaseJSONObject bundle = new BaseJSONObject();
		bundle.put("appointmentDayType", registerType);
		// The chosen district's id is passed under the hosAreaId key.
		bundle.put("hosAreaId", hosAreaInfo.getHosDistId());
		openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTLIST_V1.val(), bundle);
	}
}
