/*
 * Shows a paged payment history for one patient. The start date is picked with four radio buttons,
 * and the end date is set to today once. PagedListDataModel calls loadData for each page, and the
 * response is added to the model before the adapter is notified. The list view is then told
 * whether the list is empty and whether more pages remain. The range buttons are disabled while a
 * request is running. Tapping a row opens the detail screen with the patient, fee and order ids.
 */
package com.wellebex.selfpay.v1.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHistroyListRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHistroyRes;
import com.wellebex.selfpay.v1.listener.ISelfPayHistroyItemListener;
import com.wellebex.selfpay.v1.viewholder.SelfPayHistroyListViewHolder;

import java.util.List;

/**
 * 缴费历史列表
 */
public class SelfpayHisListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler,ISelfPayHistroyItemListener {
	
	@InjectView
	private RadioGroup timeRadioGroup;
	
	@InjectView
	private RadioButton timeRadioFirst;
	
	@InjectView
	private RadioButton timeRadioSecond;
	
	@InjectView
	private RadioButton timeRadioThird;
	
	@InjectView
	private RadioButton timeRadioForth;
	
	@InjectView
	private RefreshAndMoreListView selfpayListViewHistroy;
	
	/**
	 * -1 when the argument is missing, and stays 0 when there are no arguments at all.
	 */
	private long patId;
	/**
	 * Read from an integer resource in initAdapter and used as the model's page size.
	 */
	private int PAGE_SIZE;
	/**
	 * Set only in initAdapter; the range buttons change only startTime.
	 */
	private String endTime;
	private String startTime;
	private PagedListDataModel<SelfpayHistroyRes> pageListDataModel;
	private PagedListViewDataAdapter<SelfpayHistroyRes> mAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_selfpay_histroy_list_v1;
	}

	@Override
	protected void initLayout() {
		getBundleData();
		initViewListener();
		initAdapter();
	}
	
	private void getBundleData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			patId = bundle.getLong("patientId", -1L);
		}
	}

	/**
	 * 视图相关监听
	 */
	private void initViewListener() {
		timeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// For example, the third button sets startTime to the date 180 days before today,
				// and endTime stays unchanged.
				if (checkedId == timeRadioFirst.getId()) {
					startTime = Handler_Time.getInstance().getYYYYMMDDPreDays(7);
				} else if (checkedId == timeRadioSecond.getId()) {
					startTime = Handler_Time.getInstance().getYYYYMMDDPreDays(90);
				} else if (checkedId == timeRadioThird.getId()) {
					startTime = Handler_Time.getInstance().getYYYYMMDDPreDays(180);
				} else if (checkedId == timeRadioForth.getId()) {
					startTime = Handler_Time.getInstance().getYYYYMMDDPreDays(365);
				}
				// The empty, refresh-flagged result wipes the rows of the old range before
				// autoLoadData requests with the new startTime.
				pageListDataModel.addRequestResult(null, 0,true);//清空adapter
				selfpayListViewHistroy.autoLoadData();
			}
		});
	}
	
	/**
	 * 初始化listview的adapter
	 */
	private void initAdapter() {
		endTime = Handler_Time.getInstance().getYYYYMMDD();
		startTime = Handler_Time.getInstance().getYYYYMMDDPreDays(7);//默认查询最近一周的数据
		PAGE_SIZE = getResources().getInteger(R.integer.wellebex_selfpay_config_page_size);
		pageListDataModel = new PagedListDataModel<SelfpayHistroyRes>(PAGE_SIZE);
		pageListDataModel.setPageListDataHandler(this);
		
		mAdapter = new PagedListViewDataAdapter<SelfpayHistroyRes>();
		mAdapter.setViewHolderCreator(new ViewHolderCreator<SelfpayHistroyRes>() {
			@Override
			public ViewHolderBase<SelfpayHistroyRes> createViewHolder(int position) {
				// Each row holder gets this fragment as its item listener, so row taps come back
				// to onClickItem.
				return new SelfPayHistroyListViewHolder(mParent,SelfpayHisListFragment.this);
			}
		});
		// The adapter shares the model's page info, so both agree on what has been loaded.
		mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
		
		selfpayListViewHistroy.setPagedListDataModel(pageListDataModel);
		selfpayListViewHistroy.setAdapter(mAdapter);
		// The first load covers the default week set above.
		selfpayListViewHistroy.autoLoadData();
	}
	
	/**
	 * listView item点击
	 * @param itemRes 被点击的缴费历史记录
	 */
	@Override
	public void onClickItem(SelfpayHistroyRes itemRes) {
		if (itemRes != null) {
			BaseJSONObject param = new BaseJSONObject();
			param.put("patientId", patId);
			// These keys match the ones SelfpayHistroyDetailFragment reads from its arguments.
			param.put("feeId", itemRes.getCostId());
			param.put("orderNo", itemRes.getOrderId());
			mParent.openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_DETAIL_V1.val(), param);
		}
	}

	private void setRangeEnabled(boolean enabled) {
		// Disabling the RadioGroup alone does not disable its child buttons, so each child is also
		// disabled below.
		timeRadioGroup.setEnabled(enabled);
		for (int i = 0; i < timeRadioGroup.getChildCount(); i++) {
			timeRadioGroup.getChildAt(i).setEnabled(enabled);
		}
	}

	@Override
	public void loadData(int mNumPerPage, final int mPageOff, final boolean isRefresh) {
		// Blocks range changes while a request is running; both callbacks turn the buttons back
		// on.
		setRangeEnabled(false);
		SelfpayRequestManager.getSelfpayHistroyListRes(mParent, patId, mPageOff, mNumPerPage, startTime, endTime, 
				new IHttpRequestListener<SelfpayHistroyListRes>() {
					
					@Override
					public void onSuccess(SelfpayHistroyListRes data, List<SelfpayHistroyListRes> dataList, String html) {
						setRangeEnabled(true);
						if (data != null) {
							// The server's total goes into the model with the page, and hasMore is
							// read from the model afterwards.
							pageListDataModel.addRequestResult(data.getList(), data.getTotal(), isRefresh);
							mAdapter.notifyDataSetChanged();
						} else {
							// A success with null data is treated as a failure, the same as
							// onFail.
							pageListDataModel.loadFail();
						}
						selfpayListViewHistroy.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
					}
					
					@Override
					public void onFail(String kind, String errMsg) {
						setRangeEnabled(true);
						pageListDataModel.loadFail();
						selfpayListViewHistroy.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
					}
				});
	}
	
}
