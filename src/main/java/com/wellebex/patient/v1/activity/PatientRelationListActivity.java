/*
 * Screen for choosing a patient's relation from the configured relation list and saving it. The
 * patient arrives as a parcelable under "patientDetail", from the launching intent or from saved
 * state. initData loads the options into the adapter and checks the row whose key matches the
 * patient's current relation. Taps change the relation field and the check mark together. The
 * toolbar save button sends the patient's other fields unchanged with that relation, and on a
 * non-null reply returns the server's relation to the caller and finishes. The activity registers
 * for user status events in initLayout and unregisters in onDestroy, so a logout closes it.
 */
package com.wellebex.patient.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientDetailRes;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.adapter.PatientRelationAdapter;

import java.util.List;

/**
 * 作用描述：设置亲友关系页面
 */
public class PatientRelationListActivity extends WellebexBaseActivity implements IUserStatusListener {
	/**
	 * Injected view: initLayout and initData use it directly, so it must be bound before
	 * initLayout runs.
	 */
	@InjectView private ListView patLvRelation;
	@InjectView private Toolbar wellebexToolBar;

	/**
	 * Key of the relation to save; starts as the patient's current relation and changes when a row
	 * is tapped, and this field is what save sends.
	 */
	private String relation = null;
	/**
	 * Patient being edited, read and saved under the same "patientDetail" key; save resends all of
	 * its fields except relation.
	 */
	private PatientListRes patientData;

	/**
	 * Only created when the relation list is non-empty, and the item click listener that uses it
	 * is attached only in that same branch.
	 */
	private PatientRelationAdapter mAdapter;

	@Override protected int getLayoutId() {
		return R.layout.wellebex_activity_patient_relation_list_v1;
	}

	@Override protected void initLayout() {
		setToolBar(wellebexToolBar);// 注入toolbar
		initWholeView(R.id.patLvRelation, null);
		// Paired with unRegister in onDestroy; while registered, onUserLogout closes this screen.
		WellebexUserManager.getInstance().register(this);
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_save);
		wellebexToolBar.setOnMenuItemClickListener(onMenuItemClickListener);

		// With no patient in the intent nothing loads here; initBundle loads from saved state
		// instead when it holds one.
		if (getInitData()) {
			initData();
		}
	}

	/**
	 * 获取初始化数据
	 */
	private boolean getInitData() {
		Intent i = getIntent();
		if (i != null) {
			patientData = i.getParcelableExtra("patientDetail");
		}

		// True only when the intent carried a non-null patient parcel.
		return patientData != null;
	}

	private void initData() {
		try {
			startProgress();

			// Each entry pairs a key, which is what gets saved, with a value, which the adapter
			// shows as the row label.
			List<SysEnumDB> relationList = DynamicConfigUtil.getSysEnumConfig(MainRequestManager.SysEnumType.Relation);
			if (!Handler_Verify.isListTNull(relationList)) {
				mAdapter = new PatientRelationAdapter(relationList);
				patLvRelation.setAdapter(mAdapter);

				// Linear search by key: if the patient's relation equals the key of the third
				// entry, clickPosition(2) checks that row. If relation is null or matches no key,
				// no row is checked, yet relation keeps the stored value for save.
				relation = patientData.getRelation();
				if (relation != null) {
					for (int i = 0; i < relationList.size(); i++) {
						if (relation.equals(relationList.get(i).getKey())) {
							mAdapter.clickPosition(i);
							break;
						}
					}
				}
				mAdapter.notifyDataSetChanged();
				// Attached only after mAdapter exists, so a tap can never reach a null adapter.
				patLvRelation.setOnItemClickListener(onItemClickListener);
				endProgress();
				setViewByStatus(SUCCESS_VIEW);
			} else {
				// An empty config shows the empty view and attaches no click listener, so no row
				// can be chosen.
				endProgress();
				setViewByStatus(EMPTY_VIEW);
			}

		} catch (Exception e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the patient is kept, not a tapped but unsaved choice, so after re-creation initData
		// resets relation to the patient's stored value.
		outState.putParcelable("patientDetail", patientData);
	}

	@Override protected void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		// Assumes a non-null bundle; restores the parcel written in onSaveInstanceState and
		// reloads the list.
		patientData = savedInstanceState.getParcelable("patientDetail");
		if (patientData != null) {
			initData();
		}
	}

	/**
	 * 选择关系
	 */
	private OnItemClickEffectiveListener onItemClickListener = new OnItemClickEffectiveListener() {
		@Override public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
			// A tap writes the field; the row check is updated alongside so both agree.
			relation = mAdapter.getItem(position).getKey();
			mAdapter.clickPosition(position);
			mAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 点击保存处理
	 */
	private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override public boolean onMenuItemClick(MenuItem item) {
			// Only the save button is handled; other menu items do nothing here.
			if (item.getItemId() == R.id.toolbarSaveBtn) {
				showProgressDialog(PatientRelationListActivity.this);
				// Every field comes from patientData except relation, which is the current value
				// of the field (the stored one unless a row was tapped).
				PatientRequestManager.modifyPatientRes(PatientRelationListActivity.this, patientData.getPatId(),
						patientData.getPatName(), patientData.getPhoneNo(), patientData.getIdCardNo(), relation,
						patientData.getDefaultPatFlag(), new IHttpRequestListener<PatientDetailRes>() {
						@Override public void onSuccess(PatientDetailRes data, List<PatientDetailRes> dataList, String html) {
							cancelProgressDialog();
							if (data != null) {
								// Hands back the relation from the server reply, not the local
								// field, on the launching intent under "relation".
								setResult(RESULT_OK, getIntent().putExtra("relation", data.getRelation()));
								finish();
							} else {
								// A null reply keeps the screen open and shows the fixed
								// modify-relation message.
								ToastUtil.showCustomToast(PatientRelationListActivity.this, R.string.wellebex_pat_detail_modify_relation_toast);
							}
						}

						@Override public void onFail(String kind, String errMsg) {
							cancelProgressDialog();
							// Shows the server's error text and stays open, so the user can save
							// again.
							ToastUtil.showCustomToast(PatientRelationListActivity.this, errMsg);
						}
					});
			}
			return false;
		};
	};

	/** 用户退出事件回调 */
	@Override public void onUserLogout() {
		finish();
	}

	/** 用户登录事件回调 */
	@Override public void onUserLogin() {
	}

	@Override protected void onDestroy() {
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
