/*
 * Shows one hospital's detail page. On layout setup it reads the area id from the arguments,
 * requests the hospital detail, and fills in the logo, name, address, phone, grade and traffic
 * text. The response is kept in hosDetailData, which the click listener later reads. The three
 * navigation buttons get that listener only after a successful load, so no click can run before
 * hosDetailData is set. A null response shows the empty view, and a failure shows the fail view,
 * whose click sends the request again.
 */
package com.wellebex.hosnavi.v1.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosNaviDetailRes;
import com.wellebex.ui.expandabletextview.ExpandableTextView;
import com.wellebex.ui.textview.CustomTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 医院导航主页面
 */
public class HosNaviFragment extends WellebexBaseFragment {
	
	// Params
	private long hosAreaId = 0;
	
	// Datas
	private HosNaviDetailRes hosDetailData;
	
	// Views
	@InjectView private ImageView hosIvLogo;
	@InjectView private CustomTextView hosTvName,hosTvAddr,hosTvPhone,hosTvGrade;
	@InjectView private ExpandableTextView hosTvBus;
	@InjectView private View hosTvBusLabel;
	@InjectView private View naviMapBtn,naviInnerBtn,naviAroundBtn;
	
	
	/**************************************************************************************************************************************************************/
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_hos_navi_main_v1;
	}

	@Override
	protected void initLayout() {
		initWholeView(R.id.hosNaviWholeView, null);
		
		// getInitData always returns true, so the request always starts, even without arguments.
		if(getInitData()){					// 获取初始化数据
			getHosDetailInfos();			// 获取医院详情
		}
	}
	
	/** 获取初始化数据 **/
	private boolean getInitData(){
		Bundle args = getArguments();
		if(args!=null){
			// A missing key or missing arguments leaves hosAreaId at 0.
			hosAreaId = args.getLong("hosDistrictId",0);
		}
		return true;
	}
	
	/**************************************************************************************************************************************************************/
	
	/** 获取医院详细信息 **/
	private void getHosDetailInfos(){
		startProgress();
		// An id of 0 is sent as null, so with no arguments the request carries no area; any other
		// value is boxed to a Long.
		HosRequestManager.getHosNaviRes(mParent, hosAreaId == 0 ? null : hosAreaId, new IHttpRequestListener<HosNaviDetailRes>() {
			@Override
			public void onSuccess(HosNaviDetailRes hosData, List<HosNaviDetailRes> hosList, String responseFlag) {
				// A success with a null object is treated as empty data rather than a failure, and
				// progress is ended here because doSuccessEvent is not called on this path.
				if(hosData!=null){
					doSuccessEvent(hosData);
				}else{
					endProgress();
					setViewByStatus(EMPTY_VIEW);
				}
			}
			@Override
			public void onFail(String faultId, String faultInfo) {
				doFailEvent();
			}
		});
	}
	
	/**************************************************************************************************************************************************************/

	/** 请求成功数据处理 **/
	private void doSuccessEvent(HosNaviDetailRes hosData){
		endProgress();
		setViewByStatus(SUCCESS_VIEW);
		
		hosDetailData = hosData;
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888; placeholders cover loading,
		// an empty URI and failure, and the result is cached in memory and on disk.
		ImageLoader.getInstance().displayImage(hosData.getPicId(), hosIvLogo, new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.wellebex_app_big_image_loading).showImageForEmptyUri(R.drawable.wellebex_app_big_image_null).showImageOnFail(R.drawable.wellebex_app_big_image_null)
				.cacheInMemory(true).cacheOnDisk(true).build());
		
		hosTvName.setText(hosData.getName());
		hosTvAddr.setText(hosData.getAddr());
		// Only a null phone is replaced by the empty hint; an empty string is shown as it is.
		hosTvPhone.setText(hosData.getTelNo()==null?getString(R.string.wellebex_emptyview_empty_hint):hosData.getTelNo());
		hosTvGrade.setText(hosData.getNature());
		// When the traffic text is blank only the label is hidden, and hosTvBus keeps whatever
		// text it had.
		if(!Handler_String.isBlank(hosData.getTraffic())){
			hosTvBus.setText(Handler_String.getHtmlStr(hosData.getTraffic()));
			hosTvBusLabel.setVisibility(View.VISIBLE);
		}else{
			hosTvBusLabel.setVisibility(View.GONE);
		}
		
		// Listeners are attached only after hosDetailData is assigned, because the handler reads
		// it on every map or around click.
		naviMapBtn.setOnClickListener(viewOnClickListener);
		naviInnerBtn.setOnClickListener(viewOnClickListener);
		naviAroundBtn.setOnClickListener(viewOnClickListener);
	}
	
	/** 请求失败数据处理 **/
	private void doFailEvent(){
		endProgress();
		// setViewByStatus returns the failure view, and clicking it repeats the whole request,
		// including startProgress.
		setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				getHosDetailInfos();
			}
		});
	}
	
	/**************************************************************************************************************************************************************/

	/** 事件点击 **/
	OnClickEffectiveListener viewOnClickListener = new OnClickEffectiveListener() {
		@Override
		public void onClickEffective(View v) {
			// Map and around both pass coordinates and the hospital name; only the map screen also
			// gets the city.
			if(v.getId()==R.id.naviMapBtn || v.getId()==R.id.naviAroundBtn){
				BaseJSONObject intentInfos = new BaseJSONObject();
				intentInfos.put("longitude", hosDetailData.getLongitude());
				intentInfos.put("latitude", hosDetailData.getLatitude());
				intentInfos.put("locName", hosDetailData.getName());
				
				if(v.getId() == R.id.naviMapBtn){
					intentInfos.put("hosCity", hosDetailData.getLocation());
					mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSMAP_V1.val(), intentInfos);
				}else if(v.getId() == R.id.naviAroundBtn){
					mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSAROUND_V1.val(), intentInfos);
				}
			}else if(v.getId()==R.id.naviInnerBtn){
				BaseJSONObject intentInfos = new BaseJSONObject();
				// The inner screen gets only the area id, which is 0 when none was passed in.
				intentInfos.put("hosDistrictId", hosAreaId);
				mParent.openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSINNER_V1.val(), intentInfos);
			}
		}
	};
}
