/*
 * Hosts SicknessListFragment, passing the intent extras as its arguments, and, as its
 * ISicknessSelectListener, opens the self-check screen for a chosen symptom.
 */
package com.wellebex.iguide.v1.activity;

import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.IguideActionContants;
import com.wellebex.iguide.v1.contants.IguideContants;
import com.wellebex.iguide.v1.fragment.SicknessListFragment;
import com.wellebex.iguide.v1.listener.ISicknessSelectListener;

/**
 * 导诊: 部位的症状列表, 选中症状后看推荐的科室
 */
public class SicknessListActivity extends WellebexBaseActivity implements ISicknessSelectListener {

	@InjectView
	private Toolbar wellebexToolBar;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_sicknesslist_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		String bodyPartName = getIntent().getStringExtra(IguideContants.BUNDLE_DATA_IGUIDE_BODTPART_NAME);
		if (bodyPartName != null) {
			// Without a body part name, the title stays at its default.
			setTitle(bodyPartName);
		}
		// The fragment reads the body part and sex from the same extras.
		if (getSupportFragmentManager().findFragmentById(R.id.sicknessListContainer) == null) {
			SicknessListFragment fragment = new SicknessListFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().replace(R.id.sicknessListContainer, fragment).commit();
		}
	}

	@Override
	public void selectSickness(long sympId, String sympName, long issId) {
		BaseJSONObject param = new BaseJSONObject();
		// The symptom id goes in under two keys; sympName and issId are not passed on.
		param.put(IguideActionContants.KEY_IGUIDE_SYMPTOM_ID, sympId);
		param.put(IguideContants.BUNDLE_DATA_IGUIDE_SYMP_ID, sympId);
		openNewActivity(IguideActionContants.ACTION_IGUIDE_SELFCHECK_V1.val(), param);
	}
}
