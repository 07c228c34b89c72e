/*
 * Shows one department's detail page. The department id, area id, name and a navigation flag come
 * from the launching intent, and the detail is requested only when the id is nonzero. On success
 * the header image is shown through Universal Image Loader and the summary as HTML, and each is
 * hidden when its server value is blank. A failure shows a fail view that repeats the request when
 * clicked. Name and ids are saved with the instance state; initBundle reads them back and requests
 * the detail again.
 */
package com.wellebex.hosinfo.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.PixValue;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffDetailRes;
import com.wellebex.ui.textview.CustomTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HosOffDetActivity extends WellebexBaseActivity {

    private long offId=0;              //科室ID
    private long hosAreaId=0;          //院区ID
    private String offName;           //科室名称
    private boolean isFromNavi = false;
    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private ImageView hIntroIvOffLogo;
    @InjectView
    private CustomTextView hIntroIvOffIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_info_off_detail_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // The logo height follows a 4 : 9.5 ratio of the screen width. For example, width 1080
        // gives 4 * 1080 / 9.5 = 454.7, which the int cast truncates to 454.
        hIntroIvOffLogo.getLayoutParams().height = (int)(4 * PixValue.width() / 9.5);
        initWholeView(R.id.hosSvDeptDetail, null);

        // The toolbar menu and the request are both set up only when a usable section id was
        // found. With id 0 the screen keeps whatever initWholeView left.
        if (getInitData()) {
            initToolBarBtn();
            getDeptData();
        }
    }

    /**
     * Sets the title from the name as a side effect whether or not the id is valid. It returns
     * true only for a nonzero section id; a missing intent leaves offId at 0, so it returns false.
     */
    private boolean getInitData() {
        boolean result = false;
        Intent intent = getIntent();
        if (intent != null) {
            isFromNavi = intent.getBooleanExtra("hosIntroIsNavi", false);
            offName = intent.getStringExtra("sectionName");
            offId = intent.getLongExtra("sectionId", 0);
            hosAreaId = intent.getLongExtra("hosAreaId", 0);
        }
        if (!Handler_String.isBlank(offName)) {
            setTitle(offName);
        }
        if(offId != 0) {
            result = true;
        }
        return result;
    }

    /**
     * 根据是否浏览还是导航，来判定Toolbar右侧是否有按钮
     */
    private void initToolBarBtn(){
        // Callers that pass hosIntroIsNavi as true get no menu, so no doctor-list button is shown.
        if (!isFromNavi){
            wellebexToolBar.inflateMenu(R.menu.wellebex_menu_offdoc);
            wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // 本科室的医生
                    BaseJSONObject param = new BaseJSONObject();
                    // Both ids are forwarded so the doctor list can be filtered by department and
                    // area.
                    param.put("sectionId", offId);
                    param.put("hosAreaId", hosAreaId);
                    openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCLIST_V1.val(), param);
                    return false;
                }
            });
        }
    }

    /**
     * 加载科室详情
     */
    private void getDeptData(){
        startProgress();
        HosRequestManager.getOffDetailRes(this, offId, new IHttpRequestListener<HosOffDetailRes>() {
            @Override
            public void onSuccess(HosOffDetailRes data, List<HosOffDetailRes> dataList, String html) {
                // A null body counts as "no data": it shows the empty view and skips
                // doSuccessEvent, which would dereference data.
                if (data == null) {
                    endProgress();
                    setViewByStatus(EMPTY_VIEW);
                } else {
                    doSuccessEvent(data);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                doFailEvent();
            }
        });
    }
    protected void doSuccessEvent(HosOffDetailRes data){
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        // A nonblank picture id is passed directly to the image loader as the image URI.
        if (Handler_String.isBlank(data.getSectPicId())) {   //是否允许显示科室头图
            hIntroIvOffLogo.setVisibility(View.GONE);
        }
        else {
            hIntroIvOffLogo.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
            // memory for this large header image. Results are cached in memory and on disk, so
            // reopening the page does not download the image again.
            DisplayImageOptions imgOption = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.wellebex_app_big_image_loading) //设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.wellebex_app_big_image_null) //设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.wellebex_app_big_image_null) //设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.displayImage(data.getSectPicId(),hIntroIvOffLogo,imgOption);
        }

        if (Handler_String.isBlank(data.getSectSummary())) {   //是否允许显示科室简介
            hIntroIvOffIntro.setVisibility(View.GONE);
        }
        else {
            // The summary is rendered as HTML text, not plain text.
            hIntroIvOffIntro.setHtmlText(data.getSectSummary());
        }
        // Replaces the title taken from the intent with the name returned by the server.
        setTitle(data.getSectName());
    }
    protected void doFailEvent(){
        endProgress();
        // Clicking the fail view calls getDeptData again, which restarts the progress indicator
        // before the new request.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener(){
            @Override
            public void onClickEffective(View view) {
                getDeptData();
            }
        });
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // The keys match the ones written in onSaveInstanceState. Unlike getInitData, this
        // requires both a nonblank name and a nonzero id before it requests again.
        offName = bundle.getString("sectionName");
        offId = bundle.getLong("sectionId",0);
        hosAreaId = bundle.getLong("hosAreaId", 0);
        if (!Handler_String.isBlank(offName) && offId != 0) {
            setTitle(offName);
            getDeptData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("sectionName", offName);
        outState.putLong("sectionId", offId);
        outState.putLong("hosAreaId", hosAreaId);
        super.onSaveInstanceState(outState);
    }
}
