/*
 * Loads and lists the fee items of one paid record. initLayout reads the patient, fee and order
 * ids from the arguments and then sends the request. HisDetailRequestListener ends the progress
 * and either calls displaySuccessView or switches to the empty or fail view. A retry tap calls
 * getHistroyDetailHttp again.
 */
package com.wellebex.selfpay.v1.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;
import com.wellebex.selfpay.v1.adapter.SelfpayHistroyDetailListAdapter;

/**
 * 缴费历史详情
 */
@SuppressLint("InflateParams")
public class SelfpayHistroyDetailFragment extends WellebexBaseFragment{

	@InjectView
	private ListView selfpayDetailListView;

	private SelfpayHistroyDetailListAdapter mAdapter;
	
	private long patId;
	private long costId;
	private long orderId;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_selfpay_histroy_detail_v1;
	}

	@Override
	protected void initLayout() {
		getBundleData();
		getHistroyDetailHttp();
	}
	
	private void getBundleData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key reads as 0 here, unlike the -1 default used by the history list
			// screen.
			patId = bundle.getLong("patientId");
			costId = bundle.getLong("feeId");
			orderId = bundle.getLong("orderNo");
		}
	}
	
	/**
	 * 获取缴费历史详情
	 */
	final void getHistroyDetailHttp() {
		// Both callbacks in HisDetailRequestListener end this progress.
		startProgress();
		SelfpayRequestManager.getSelfpayHistroyDetailRes(mParent, patId, costId, orderId, new HisDetailRequestListener(this));
	} 
	
	/**
	 * 详情数据初始化
	 * @param data
	 */
	final void displaySuccessView(final SelfpayHisDetailRes data) {
		// Each successful load builds a new adapter that replaces the previous one.
		mAdapter = new SelfpayHistroyDetailListAdapter(mParent,data.getCostItemVos());
		selfpayDetailListView.setAdapter(mAdapter);
	}

}
