/*
 * Hosts a doctor-list fragment for one section and hospital area, and opens a doctor's detail
 * screen when a doctor is picked. initLayout reads the navigation flag, section id and area id
 * from the intent, sets up the toolbar menu, and adds the fragment with those values as arguments.
 * The fragment's class name comes from a string resource. onSaveInstanceState saves the same three
 * values and initBundle restores them, then runs the same fragment setup. onSelectOfficeDocInfo is
 * called through IOfficeDocListener; it packs the picked doctor into a BaseJSONObject and opens
 * the doctor detail action with it.
 */
package com.wellebex.hosinfo.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;
import com.wellebex.office.v1.listener.IOfficeDocListener;

public class HosDocListActivity extends WellebexBaseActivity implements IOfficeDocListener {

	@InjectView
	private Toolbar wellebexToolBar;

	private FragmentManager fragmentManager;

	/**
	 * All three fields default to 0 or false when the intent or its extras are missing.
	 */
	private long sectionId = 0;
	private long hosAreaId = 0;
	private boolean isFromNavi = false;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_hos_info_doc_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		if (getIntentData()) {
			initToolBarBtn();
			initViewData();
		}
	}

	private boolean getIntentData() {
		Intent intent = getIntent();

		if (intent != null) {
			// getIntentData always returns true, so a null intent simply leaves the defaults in
			// place.
			isFromNavi = intent.getBooleanExtra("hosIntroIsNavi", false);
			sectionId = intent.getLongExtra("sectionId", 0);
			hosAreaId = intent.getLongExtra("hosAreaId", 0);

			if (isFromNavi) {
				// Only the navigation entry changes the title. Other entries keep the activity's
				// default title.
				setTitle(getString(R.string.wellebex_intro_hosoffdoc_name));
			}
		}

		return true;
	}

	private void initToolBarBtn() {
		// The navigation entry gets wellebex_menu_offdet, and every other entry gets
		// wellebex_menu_search.
		if (isFromNavi) {
			wellebexToolBar.inflateMenu(R.menu.wellebex_menu_offdet);
			wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					return false;
				}
			});
		} else {
			wellebexToolBar.inflateMenu(R.menu.wellebex_menu_search);
			wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem menuItem) {
					return false;
				}
			});
		}
	}

	private void initViewData() {
		Bundle bundle = new Bundle();
		bundle.putLong("sectionId", sectionId);
		// An area id of -1 reaches the fragment as 0, while onSelectOfficeDocInfo and
		// onSaveInstanceState keep the raw value.
		bundle.putLong("hosAreaId", hosAreaId == -1 ? 0 : hosAreaId);
		bundle.putBoolean("hosIntroIsNavi", isFromNavi);

		initFragment(R.id.hInfoDocContainer, R.string.wellebex_hosinfo_doclist_fragment, bundle);
	}

	private void initFragment(int layout, int scope, Bundle args) {
		try {
			// The scope resource holds a fully qualified Fragment class name. The class is loaded
			// by name and built through its no-argument constructor.
			String packageName = getResources().getString(scope);
			if (fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
			}
			// If the container already holds a fragment, for example one the FragmentManager
			// restored after recreation, nothing is added. The existing fragment keeps its
			// arguments and no second copy is stacked on it.
			if (fragmentManager.findFragmentById(layout) != null) {
				return;
			}

			Class<?> mFragment = Class.forName(packageName);

			Fragment fragment = (Fragment) mFragment.newInstance();
			if(args != null) {
				fragment.setArguments(args);
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// A newly created instance is not yet added, so this takes the add branch.
			if(fragment.isAdded()) {
				fragmentTransaction.show(fragment);
			}else {
				fragmentTransaction.add(layout, fragment);
			}
			// commitAllowingStateLoss lets the commit go through even after the activity's state
			// has been saved, though the transaction may then be missing from that saved state.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	@Override
	public void onSelectOfficeDocInfo(HosDoctorListPageDocRes doc) {
		// Besides the doctor's fields, the detail screen gets fixed values: docIsFocused and
		// appointmentShowSch set to false and appointmentDayType set to 1. hosAreaId goes in
		// unmapped, so -1 arrives as -1.
		BaseJSONObject param = new BaseJSONObject();
		param.put("docId", doc.getDocId());
		param.put("docName", doc.getName());
		param.put("docTitle", doc.getTitleShown());
		param.put("docPhoto", doc.getHeadPhoto());
		param.put("sectionName", doc.getSectName());
		param.put("sectionId", doc.getSectId());
		param.put("docGoodAt", doc.getGoodAt());
		param.put("docIsFocused", false);
		param.put("appointmentShowSch", false);
		param.put("appointmentDayType", 1);
		param.put("hosAreaId", this.hosAreaId);

		this.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Uses the same keys as the intent extras, so initBundle reads them back with the same
		// defaults.
		outState.putBoolean("hosIntroIsNavi", isFromNavi);
		outState.putLong("sectionId", sectionId);
		outState.putLong("hosAreaId", hosAreaId);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		isFromNavi = savedInstanceState.getBoolean("hosIntroIsNavi", false);
		sectionId = savedInstanceState.getLong("sectionId", 0);
		hosAreaId = savedInstanceState.getLong("hosAreaId", 0);

		// Rebuilds the fragment arguments from the restored fields if no fragment was restored.
		initViewData();
	}
}
