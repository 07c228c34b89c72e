/*
 * Shows the patient list and reports a tapped row to an IPatientSelectListener as a
 * PatientInfoEntity, plus a PatientCardInfoEntity or a null card when the row's pcId is 0. With
 * NET_DATA it requests the list from the server and saves it as JSON in shared preferences. With
 * CACHE_DATA it reads that JSON back instead. initLayout builds the adapter and then loads, and a
 * later setDataSourceFlag reloads only once the adapter exists.
 */
package com.wellebex.patient.v1.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.DynamicConfigUtil;
import com.wellebex.netbus.v1.request.PatientRequestManager;
import com.wellebex.netbus.v1.response.patient.PatientListRes;
import com.wellebex.patient.v1.entity.PatientCardInfoEntity;
import com.wellebex.patient.v1.entity.PatientInfoEntity;
import com.wellebex.patient.v1.listener.IPatientSelectListener;
import com.wellebex.patient.v1.viewholder.PatientListViewHolder;

import java.util.List;

/**
 * 就诊人列表(点选即选定就诊人及其默认就诊卡)。NET_DATA 从服务器加载并记下，CACHE_DATA 显示上次加载的列表。
 */
public class PatientListFragment extends WellebexBaseFragment {

	/** 数据来源 */
	public enum DataSourceFlag {
		NET_DATA, CACHE_DATA
	}

	private static final String CACHE_KEY = "patientListCache";

	@InjectView
	private ListView patListFragmentLv;

	private IPatientSelectListener patientSelectListener;
	private DataSourceFlag dataSourceFlag = DataSourceFlag.NET_DATA;
	private ListViewDataAdapter<PatientListRes> mAdapter;

	public void setPatientSelectListener(IPatientSelectListener listener) {
		this.patientSelectListener = listener;
	}

	/** 在 onResume 前设置；设置后重新加载 */
	public void setDataSourceFlag(DataSourceFlag flag) {
		this.dataSourceFlag = flag;
		// Before initLayout the adapter is null, so the flag is only stored and the first load in
		// initLayout uses it.
		if (mAdapter != null) {
			loadData();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_patient_list_v1;
	}

	@Override
	protected void initLayout() {
		// Read once here and captured by every view holder, so a new value takes effect only when
		// the layout is built again.
		final String isNeedBindPatCard = DynamicConfigUtil.getSysConfig("patient", "2", "isBindPatientCard");
		mAdapter = new ListViewDataAdapter<PatientListRes>(new ViewHolderCreator<PatientListRes>() {
			@Override
			public ViewHolderBase<PatientListRes> createViewHolder(int position) {
				return new PatientListViewHolder(isNeedBindPatCard);
			}
		});
		patListFragmentLv.setAdapter(mAdapter);
		patListFragmentLv.setOnItemClickListener(new OnItemClickEffectiveListener() {
			@Override
			public void onItemClickEffective(AdapterView<?> parent, View v, int position, long id) {
				PatientListRes item = mAdapter.getItem(position);
				// A null listener or null item makes the tap do nothing.
				if (patientSelectListener != null && item != null) {
					patientSelectListener.onSelectPatient(new PatientInfoEntity(item),
							item.getPcId() == 0 ? null : new PatientCardInfoEntity(item));
				}
			}
		});
		loadData();
	}

	private void loadData() {
		if (dataSourceFlag == DataSourceFlag.CACHE_DATA) {
			String cache = SharedPreferencesUtil.getXmlStringData(CACHE_KEY);
			// A missing or empty cache hands a null list to the adapter instead of being parsed.
			mAdapter.refreshDataList(cache == null || cache.isEmpty() ? null : JSON.parseArray(cache, PatientListRes.class));
			return;
		}
		PatientRequestManager.getPatientListRes(mParent, new IHttpRequestListener<PatientListRes>() {
			@Override
			public void onSuccess(PatientListRes data, List<PatientListRes> dataList, String html) {
				mAdapter.refreshDataList(dataList);
				// A null result is cached as the empty string, which the cache branch then treats
				// as no data.
				SharedPreferencesUtil.saveXmlStringData(CACHE_KEY, dataList == null ? "" : JSON.toJSONString(dataList));
			}

			@Override
			public void onFail(String kind, String errMsg) {
			}
		});
	}
}
