/*
 * Screen for browsing one building's floor plans. initLayout reads the starting building id, its
 * name and a building list from the intent, wires two dropdowns and the graph view, then loads
 * floors. getFloorData fetches the floors of the current buildId; on success it fills the floor
 * dropdown and shows the first floor, and on failure a retry view reruns the fetch. showFloor
 * loads the plan image and turns the floor's areas into clickable polygons, whose clicks come back
 * through onHosGraphClicked as a toast.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.hosnavi.v1.view.CustomHosNaviBuildView;
import com.wellebex.hosnavi.v1.view.HosGraphPartData;
import com.wellebex.hosnavi.v1.view.HosGraphView;
import com.wellebex.hosnavi.v1.view.IHosGraphCliclListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosNaviAreaRes;
import com.wellebex.netbus.v1.response.hos.HosNaviFloorRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼栋楼层导航: 点击楼栋名称下拉切换楼栋, 点击楼层下拉切换楼层; 楼层平面图可缩放, 点击其上的科室区域提示科室名称
 */
public class HosBuildActivity extends WellebexBaseActivity implements IHosGraphCliclListener {

    @InjectView
    private Toolbar wellebexToolBar;
    // 楼栋名称(下拉切换楼栋)
    @InjectView
    private TextView buildTvName;
    // 楼层(下拉切换楼层)
    @InjectView
    private TextView buildTvFloor;
    @InjectView
    private HosGraphView buildGraphView;

    /** 可切换的楼栋(有id的区域) */
    private List<HosNaviAreaRes> builds = new ArrayList<HosNaviAreaRes>();
    /**
     * Building whose floors are requested; 0 when the intent has none, and changed by the building
     * dropdown before each reload.
     */
    private long buildId;
    /**
     * Floors from the latest successful fetch, null until then; the floor dropdown's positions
     * index into this list.
     */
    private List<HosNaviFloorRes> floors;
    /**
     * Kept as a field so getFloorData can swap in a new adapter after each fetch.
     */
    private CustomHosNaviBuildView floorSelectView;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_build_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView(0, null, R.string.wellebex_hosnavi_build_nofloor, true);
        Intent intent = getIntent();
        buildId = intent.getLongExtra("buildId", 0);
        buildTvName.setText(intent.getStringExtra("buildName"));
        // Entries without a hot-area id are dropped from builds and buildNames together, so both
        // lists keep the same order as the dropdown rows.
        List<HosNaviAreaRes> buildList = intent.getParcelableArrayListExtra("buildList");
        List<String> buildNames = new ArrayList<String>();
        // A null extra leaves both lists empty.
        for (int i = 0; buildList != null && i < buildList.size(); i++) {
            if (buildList.get(i) != null && buildList.get(i).getHotAreaId() != null) {
                builds.add(buildList.get(i));
                buildNames.add(buildList.get(i).getHosHotAreaName());
            }
        }
        CustomHosNaviBuildView buildSelectView = new CustomHosNaviBuildView(this, buildTvName,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the filtered builds list, which lines up one to one
                        // with the adapter's names.
                        buildId = builds.get(position).getHotAreaId();
                        getFloorData();
                    }
                });
        buildSelectView.setAdapter(new ArrayAdapter<String>(this, R.layout.wellebex_item_hos_navi_build_v1, buildNames));
        buildSelectView.attach(buildTvName);
        floorSelectView = new CustomHosNaviBuildView(this, buildTvFloor, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // floors is set by a successful fetch before its names go into this dropdown's
                // adapter, so each position matches an entry.
                showFloor(floors.get(position));
            }
        });
        floorSelectView.attach(buildTvFloor);
        // The listener is set before the first fetch, so areas shown later can report clicks.
        buildGraphView.setListener(this);
        getFloorData();
    }

    /**
     * 获取楼栋的楼层
     */
    private void getFloorData() {
        // The progress started here is ended in both callbacks.
        startProgress();
        HosRequestManager.getHosNaviFloorRes(this, buildId, new IHttpRequestListener<HosNaviFloorRes>() {
            @Override
            public void onSuccess(HosNaviFloorRes data, List<HosNaviFloorRes> dataList, String html) {
                endProgress();
                // With no floors, the empty view is shown and the previous floors list and
                // dropdown adapter are left unchanged.
                if (dataList == null || dataList.isEmpty()) {
                    setViewByStatus(EMPTY_VIEW);
                    return;
                }
                setViewByStatus(SUCCESS_VIEW);
                // Replaced before the new adapter is set, so dropdown positions refer to this
                // list.
                floors = dataList;
                List<String> floorNames = new ArrayList<String>();
                for (HosNaviFloorRes floor : floors) {
                    floorNames.add(floor.getFloorName());
                }
                floorSelectView.setAdapter(new ArrayAdapter<String>(HosBuildActivity.this,
                        R.layout.wellebex_item_hos_navi_build_v1, floorNames));
                // The first floor is shown by default after every successful fetch.
                showFloor(floors.get(0));
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // The returned fail view retries the same buildId when clicked.
                setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        getFloorData();
                    }
                });
            }
        });
    }

    /**
     * 显示楼层平面图与其上的科室区域
     */
    private void showFloor(HosNaviFloorRes floor) {
        buildTvFloor.setText(floor.getFloorName());
        // ImageScaleType.NONE keeps the bitmap unscaled, matching area vertices given in image
        // pixels; RGB_565 halves the memory per pixel, and the result is cached in memory and on
        // disk, with placeholders for loading, an empty URL and failure.
        ImageLoader.getInstance().displayImage(floor.getURL(), buildGraphView,
                new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.wellebex_app_big_image_loading)
                .showImageForEmptyUri(R.drawable.wellebex_app_big_image_null)
                .showImageOnFail(R.drawable.wellebex_app_big_image_null).cacheInMemory(true).cacheOnDisk(true).build());
        List<HosGraphPartData> parts = new ArrayList<HosGraphPartData>();
        // Areas without an id are skipped, and a null area list yields an empty parts list, which
        // clears the previous floor's areas.
        for (int i = 0; floor.getAreaInfo() != null && i < floor.getAreaInfo().size(); i++) {
            HosNaviAreaRes area = floor.getAreaInfo().get(i);
            if (area != null && area.getHotAreaId() != null) {
                parts.add(HosGraphPartData.fromString(area.getHotAreaId(), area.getHosHotAreaName(), area.getAreaValue()));
            }
        }
        buildGraphView.setDataList(parts);
    }

    /**
     * Only the area name is shown; the id is not used.
     */
    @Override
    public void onHosGraphClicked(long graphPartId, String graphName) {
        ToastUtil.showCustomToast(this, graphName);
    }
}
