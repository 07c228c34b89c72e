/*
 * Shows one hospital's detail (logo, name, grade, address, phone, bus time, website and intro)
 * from a HosIntroDetailRes. On first launch initLayout reads the object from the intent extra
 * "hosData". After recreation, initBundle reads it from the saved state, where onSaveInstanceState
 * stored it under the same key. setViewData fills the text views from hosData and is
 * package-visible, so HosDetailRequestListener can refill them after a network load.
 */
package com.wellebex.hosinfo.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.response.hos.HosIntroDetailRes;
import com.wellebex.ui.textview.CustomTextView;

public class HosDetailActivity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;

	@InjectView
	private ImageView hDetIvLogo;

	@InjectView
	private CustomTextView hDetTvName;
	@InjectView
	private CustomTextView hDetTvGrade;
	@InjectView
	private CustomTextView hDetTvAddr;
	@InjectView
	private CustomTextView hDetTvPhone;
	@InjectView
	private CustomTextView hDetTvBus;
	@InjectView
	private CustomTextView hDetTvWeb;
	@InjectView
	private CustomTextView hDetTvIntro;
	/**
	 * Package-private so HosDetailRequestListener can replace it. It must be set before
	 * initViewData or setViewData runs, since both read it directly.
	 */
	HosIntroDetailRes hosData;


	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_hos_info_detail_v1;
	}

	@Override
	protected void initLayout() {
		// getInitData returns false only when getIntent gives null.
		if (getInitData()) {
			initViewData();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Ioc.getIoc().getLogger().i("--ActivityLife--HosDetailActivity--onSaveInstanceState");

		// Uses the same key that initBundle reads back, so the shown hospital survives recreation.
		outState.putSerializable("hosData", hosData);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		Ioc.getIoc().getLogger().i("--ActivityLife--HosDetailActivity--initBundle");

		// Restores the object from the saved state and redraws every view from it.
		hosData = (HosIntroDetailRes) savedInstanceState.getSerializable("hosData");

		initViewData();
	}

	private boolean getInitData() {
		Intent intent = getIntent();

		if (intent != null) {
			hosData = (HosIntroDetailRes) intent.getSerializableExtra("hosData");
		} else {
			return false;
		}

		return true;
	}

	private void initViewData() {
		// The placeholder drawable stands in until the logo is loaded.
		loadIvContents(hDetIvLogo, R.drawable.wellebex_common_icon_placeholder_rect, hosData.getLogo());

		setViewData();
	}

	final void setViewData() {
		setTitle(hosData.getName());
		hDetTvName.setText(hosData.getName());

		String gradeText = HosDetailActivity.this.getString(R.string.hosinfo_hosdet_tv_grade);
		hDetTvGrade.setText(String.format(gradeText, hosData.getLevel()));

		String addrText = HosDetailActivity.this.getString(R.string.hosinfo_hosdet_tv_addr);
		hDetTvAddr.setText(String.format(addrText, hosData.getAddress()));

		String phone = hosData.getPhone();
		String phoneText = HosDetailActivity.this.getString(R.string.hosinfo_hosdet_tv_phone);
		// A null or empty phone replaces the template with an empty pattern, so the view ends up
		// blank instead of showing the label with no number.
		if (TextUtils.isEmpty(phone)) {
			phoneText = "";
		} else {
			phone = HosDetailActivity.this.setValueNull2Blank(phone);
		}
		hDetTvPhone.setText(String.format(phoneText, phone));

		// A null bus time becomes an empty string, because String.format would otherwise print the
		// text "null" into the template.
		String busTime = HosDetailActivity.this.setValueNull2Blank(hosData.getBusTime());
		String busText = HosDetailActivity.this.getString(R.string.hosinfo_hosdet_tv_bus);
		hDetTvBus.setText(String.format(busText, busTime));

		String website = hosData.getWebsite();
		String webText = HosDetailActivity.this.getString(R.string.hosinfo_hosdet_tv_web);
		// Follows the same rule as the phone: a missing website blanks the whole line rather than
		// showing the label alone.
		if (TextUtils.isEmpty(website)) {
			webText = "";
		} else {
			website = HosDetailActivity.this.setValueNull2Blank(website);
		}
		hDetTvWeb.setText(String.format(webText, website));

		hDetTvIntro.setText(hosData.getIntro());
	}

	/**
	 * null 显示为空串
	 */
	private String setValueNull2Blank(String value) {
		return value == null ? "" : value;
	}
}
