/*
 * Handles the result of the hospital detail request for HosDetailActivity. Both callbacks end the
 * activity's progress first. A non-null result switches to the success view, stores the object in
 * hosData and calls setViewData to redraw. A null result shows the empty view.
 */
package com.wellebex.hosinfo.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosIntroDetailRes;

import java.util.List;

class HosDetailRequestListener implements IHttpRequestListener<HosIntroDetailRes> {

	final HosDetailActivity activity;

	HosDetailRequestListener(HosDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(HosIntroDetailRes data, List<HosIntroDetailRes> dataList,
							String html) {
		activity.endProgress();
		if (data != null) {
			activity.setViewByStatus(HosDetailActivity.SUCCESS_VIEW);
			// hosData is assigned before setViewData runs, because setViewData reads every value
			// from it.
			activity.hosData = data;
			activity.setViewData();
		} else {
			//服务端无返回数据的，显示无数据界面
			activity.setViewByStatus(HosDetailActivity.EMPTY_VIEW);
		}
	}

	@Override
	public void onFail(String kind, String errMsg) {
		activity.endProgress();
		//接口调用失败的，显示失败界面
		activity.setViewByStatus(HosDetailActivity.FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
			}
		});
	}
}
