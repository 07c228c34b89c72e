/*
 * Shows the hospital introduction page with logo, name, grade and intro text, plus buttons leading
 * to the hospital detail, office list and doctor list. initLayout wires all three buttons to one
 * HosIntroClickListener and calls getHosIntroHttp, which requests the hospital area list and the
 * hospital intro. A good intro response goes to doSuccessEvent, which stores it in hosData, fills
 * the views and shows the success view. A failed or empty response goes to doFailEvent, whose
 * failure view retries both requests on click. The nested listeners are static and reach the
 * activity through a stored reference.
 */
package com.wellebex.hosinfo.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosIntroRequestManager;
import com.wellebex.netbus.v1.response.hos.HosAreaListRes;
import com.wellebex.netbus.v1.response.hos.HosIntroDetailRes;
import com.wellebex.ui.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class HosIntroActivity extends WellebexBaseActivity {
	@InjectView
	private Toolbar wellebexToolBar;

	@InjectView
	private ImageView hInfoIvLogo;

	@InjectView
	private View hInfoHosBtn;
	@InjectView
	private View hInfoOffBtn;
	@InjectView
	private View hInfoDocBtn;

	@InjectView
	private CustomTextView hInfoTvName;
	@InjectView
	private CustomTextView hInfoTvGrade;
	@InjectView
	private CustomTextView hInfoTvIntro;

	OnClickEffectiveListener viewOnClickListener;

	private int introType;

	private HosIntroDetailRes hosData;

	/**
	 * Set only when the area request returns a non-null list. Otherwise it stays null or keeps the
	 * last list it received.
	 */
	private ArrayList<HosAreaListRes> hosAreaList;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_hos_info_intro_v1;
	}

	@Override
	protected void initLayout() {
		viewOnClickListener = new HosIntroClickListener(this);
		hInfoHosBtn.setOnClickListener(viewOnClickListener);
		hInfoOffBtn.setOnClickListener(viewOnClickListener);
		hInfoDocBtn.setOnClickListener(viewOnClickListener);
		getHosIntroHttp();
	}

	private void getHosIntroHttp() {

		// Both requests run on every call, including retries from the failure view.
		loadHosAreaList();

		HosIntroRequestManager.getHosIntro(this, 0, false, new HosIntroDetailListener(this));
	}

	private void loadHosAreaList() {
		HosIntroRequestManager.getHosAreaList(this, "1", new HosIntroAreaListListener(this));
	}

	private void selectHosArea() {
		startActivity(processIntent(HosIntroActionContants.ACTION_HOS_AREA_INIT_V1.val(), new BaseJSONObject()));
	}

	private void doSuccessEvent(HosIntroDetailRes detailBean) {
		// hosData is set before the views are filled, and the hospital-detail button later sends
		// this same object.
		hosData = detailBean;
		loadIvContents(hInfoIvLogo, R.drawable.wellebex_common_icon_placeholder_rect, hosData.getLogo());
		hInfoTvName.setText(hosData.getName());
		hInfoTvGrade.setText(String.format(getString(R.string.hosinfo_hosdet_tv_grade), hosData.getLevel()));
		hInfoTvIntro.setText(hosData.getIntro());
		// The success view is shown only after every field has been filled.
		setViewByStatus(SUCCESS_VIEW);
	}

	private void doFailEvent() {
		// 失败界面点击后重新请求
		setViewByStatus(FAIL_VIEW).setOnClickListener(new HosIntroOtherClickListener(this));
	}

	static class HosIntroClickListener extends  OnClickEffectiveListener {
		HosIntroActivity activity;

		HosIntroClickListener(HosIntroActivity activity ){
			this.activity = activity;
		}

		@Override
		public void onClickEffective(View v) {
			switch (v.getId()) {
				case R.id.hInfoHosBtn:
					// 详情界面显示这里取到的医院介绍(hosData)
					activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDETAIL_V1.val(), new BaseJSONObject().put("hosData", activity.hosData));
					break;
				case R.id.hInfoOffBtn:
					activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_OFFICELIST_V1.val());
					break;
				case R.id.hInfoDocBtn:
					activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_DOCLIST_V1.val());
					break;
			}
		}
	}

	static class HosIntroAreaListListener implements IHttpRequestListener {
		HosIntroActivity activity;

		HosIntroAreaListListener(HosIntroActivity activity){
			this.activity = activity;
		}

		@Override
		public void onSuccess(Object data, List dataList, String html) {
			if (dataList != null){
				// The cast needs the list to be an ArrayList of HosAreaListRes. Any other List
				// implementation throws ClassCastException here.
				activity.hosAreaList = (ArrayList<HosAreaListRes>)dataList;
			}
		}

		@Override
		public void onFail(String kind, String errMsg) {
		}
	}

	static class HosIntroDetailListener implements IHttpRequestListener {
		HosIntroActivity activity;

		HosIntroDetailListener(HosIntroActivity activity){
			this.activity = activity;
		}

		@Override
		public void onSuccess(Object data, List dataList, String html) {
			// A success callback with no data is handled as a failure, so the user gets the retry
			// view.
			if (data != null){
				activity.doSuccessEvent((HosIntroDetailRes)data);
			}else {
				activity.doFailEvent();
			}
		}

		@Override
		public void onFail(String kind, String errMsg) {
			activity.doFailEvent();
		}
	}

	static class HosIntroOtherClickListener extends  OnClickEffectiveListener {
		HosIntroActivity activity;

		HosIntroOtherClickListener(HosIntroActivity activity ){
			this.activity = activity;
		}

		@Override
		public void onClickEffective(View v) {
			// Retries both the area list and the intro request from the start.
			activity.getHosIntroHttp();
		}
	}
}
