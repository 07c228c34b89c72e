/*
 * Shows a hospital floor-plan image with clickable areas and opens a building screen for the area
 * the user taps. initLayout takes the district id from the Intent and calls getHosGraphData. That
 * method requests the plan and, on success, passes it to doSuccessEvent, which loads the image and
 * hands the area list to HosGraphView. A tap calls back into onHosGraphClicked, which sends the
 * whole area list along with the tapped area's id and name. A toolbar menu item opens a separate
 * screen for the same district.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.HosNaviActionContants;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.hosnavi.v1.view.HosGraphPartData;
import com.wellebex.hosnavi.v1.view.HosGraphView;
import com.wellebex.hosnavi.v1.view.IHosGraphCliclListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosNaviAreaRes;
import com.wellebex.netbus.v1.response.hos.HosNaviInnerRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HosInnerActivity extends WellebexBaseActivity implements IHosGraphCliclListener {

    @InjectView
    private HosGraphView naviGraphView;
    // 标题栏
    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * 医院院区ID
     */
    private long hosAreaId = 0;
    
    
    /**
     * Copy of the area list from the last successful load, passed whole to the building screen;
     * null until a load with areas succeeds.
     */
    private ArrayList<HosNaviAreaRes> hosNaviBuilds;
    /**
     * ToolBar按钮点击事件
     */
    Toolbar.OnMenuItemClickListener toolBarBtnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The next screen receives the same district id this screen was opened with.
            BaseJSONObject param = new BaseJSONObject();
            param.put("hosDistrictId", hosAreaId);
            openNewActivity(HosNaviActionContants.ACTION_HOSNAVI_HOSOFFLOC_V1.val(), param);
            return false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_inner_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_offloc);
        wellebexToolBar.setOnMenuItemClickListener(toolBarBtnClickListener);
        initWholeView(0, null, 0, true);
        if(getInitData())
            getHosGraphData();
    }
    
    /**
     * 获取传递参数
     */
    private boolean getInitData(){
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra leaves 0, which getHosGraphData sends as a null district id.
            hosAreaId = intent.getLongExtra("hosDistrictId", 0);
        }return true;
    }
    
    /**
     * 获取医院导航图数据
     */
    private void getHosGraphData() {
        startProgress();
        // The call passes null instead of 0, so a request made without a district carries no id.
        HosRequestManager.getHosNaviInnerRes(this, hosAreaId == 0 ? null : hosAreaId,
                new IHttpRequestListener<HosNaviInnerRes>() {

                    @Override
                    public void onSuccess(HosNaviInnerRes data, List<HosNaviInnerRes> dataList, String html) {
                        // Only a null URL leads to the empty view here; a blank URL still goes to
                        // doSuccessEvent.
                        if(data != null && data.getURL() != null)
                            doSuccessEvent(data);
                        else {
                            endProgress();
                            setViewByStatus(EMPTY_VIEW);
                        }
                    }

                    @Override
                    public void onFail(String kind, String errMsg) {
                        doFailEvent();
                    }
                });
    }
    /**
     * 成功逻辑处理
     */
    private void doSuccessEvent(HosNaviInnerRes data) {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        // The image is requested before the area check below, so a plan with no area data still
        // shows, just with no clickable regions.
        ImageLoader.getInstance().displayImage(data.getURL(), naviGraphView,
                new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.wellebex_app_big_image_loading)
                .showImageForEmptyUri(R.drawable.wellebex_app_big_image_null)
                .showImageOnFail(R.drawable.wellebex_app_big_image_null).cacheInMemory(true).cacheOnDisk(true).build());
        // Returns early when there is nothing to make clickable, leaving hosNaviBuilds and the
        // view's data list as they were.
        if(Handler_String.isBlank(data.getURL()) || data.getAreaInfo() == null || data.getAreaInfo().size() <= 0)
            return;
        this.hosNaviBuilds = new ArrayList<HosNaviAreaRes>(data.getAreaInfo());
        List<HosGraphPartData> mDataList = new ArrayList<HosGraphPartData>();
        for (int i = 0; i < data.getAreaInfo().size(); i++) {
            HosNaviAreaRes areaData = data.getAreaInfo().get(i);
            // Entries that are null or have no hot-area id are skipped, so the view's list can be
            // shorter than hosNaviBuilds.
            if(areaData == null || areaData.getHotAreaId() == null)
                continue;
            mDataList.add(HosGraphPartData.fromString(areaData.getHotAreaId(), areaData.getHosHotAreaName(), areaData.getAreaValue()));
        }
        naviGraphView.setDataList(mDataList);
        // The listener is attached only after the data list is set, and only when at least one
        // area was present.
        naviGraphView.setListener(this);
    }

    /**
     * 失败容错事件
     */
    private void doFailEvent() {
        endProgress();
        // The fail view becomes a retry button that repeats the whole request, progress indicator
        // included.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getHosGraphData();
            }
        });
    }

    @Override
    public void onHosGraphClicked(long graphPartId, String graphName) {
        Intent intent = new Intent(HosNaviActionContants.ACTION_HOSNAVI_HOSBUILD_V1.val());
        // Restricting the intent to this app's package keeps the action from resolving to another
        // app's activity.
        intent.setPackage(getPackageName());
        intent.putParcelableArrayListExtra("buildList", this.hosNaviBuilds);
        intent.putExtra("buildName", graphName);
        intent.putExtra("buildId", graphPartId);
        startActivity(intent);
    }

}
