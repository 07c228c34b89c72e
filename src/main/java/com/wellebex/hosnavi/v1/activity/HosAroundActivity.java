/*
 * Shows a hospital on a Baidu map and searches for nearby places of several configured kinds.
 * initLayout reads the hospital's coordinates and name from the Intent. setUpMap then builds one
 * clickable item per entry of HosSogoConfig, and only if there is at least one entry does it
 * create the map and the POI search. A click on an item stores that item's marker icon in
 * gcodingMarkerId and starts a nearby search around the hospital. The search answer arrives in
 * onGetPoiResult, which redraws the map with the found places plus the hospital pin.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.hosnavi.v1.config.HosSogoConfig;
import com.wellebex.hosnavi.v1.entity.config.SogoItemConfigEntity;
import com.wellebex.hosnavi.v1.view.CustomHosNaviItemView;

import java.util.List;

/**
 * 医院周边商户
 */
public class HosAroundActivity extends WellebexBaseActivity implements OnGetPoiSearchResultListener {

    @InjectView
    private Toolbar wellebexToolBar;
    /**
     * 商户Layout
     */
    @InjectView
    private LinearLayout hAroundSogoContainer;
    /**
     * 地图Layout
     */
    @InjectView
    private LinearLayout hMapContainer;
    /**
     * Created in initMapView only after the intent data and the item config have both been
     * accepted; it stays null otherwise, which the lifecycle methods test for.
     */
    private MapView bmapView;
    private BaiduMap mBaiduMap;
    /**
     * 搜索Sdk
     */
    private PoiSearch mPoiSearch = null;
    /**
     * Intent传递参数
     */
    private Double longitude, latitude;
    private String locName;
    /**
     * Built only when latitude and longitude are both non-zero and locName is not blank; the
     * initial camera target and every hospital marker use it.
     */
    private LatLng hosLatLng;
    /**
     * POI搜索半径
     */
    private int poiSearchRadius = 1000;
    /**
     * 当前Icon
     */
    private int gcodingMarkerId;
    
    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_around_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        // The map and the items are set up only if getInitData accepted the coordinates; otherwise
        // the screen shows just the toolbar.
        if(getInitData())
            setUpMap();
    }
    
    /**
     * 获取传递参数
     */
    private boolean getInitData(){
        Intent intent = getIntent();
        if(intent != null){
            // Missing extras come back as 0.0, which the check below rejects.
            longitude = intent.getDoubleExtra("longitude", 0.0);
            latitude = intent.getDoubleExtra("latitude", 0.0);
            locName = intent.getStringExtra("locName");
        }
        // Read on every call, so the resource value replaces the field default of 1000 before any
        // search can run.
        poiSearchRadius = getResources().getInteger(R.integer.wellebex_map_around_radius);
        if(longitude != null && longitude != 0.0 && latitude != null && latitude != 0.0 && !Handler_String.isBlank(locName)){
            hosLatLng =new LatLng(latitude, longitude);// 目的地
            return true;
        }
        return false;
    }
    /**
     * 初始化地图配置
     */
    private void setUpMap() {
        // With an empty or missing config list, neither the map view nor the POI search is
        // created.
        if(initSogoItemConfig()){
            initMapView();
            initPoiListener();
        }
    }
    
    /**
     * 初始化Sogo
     */
    private boolean initSogoItemConfig(){
        List<SogoItemConfigEntity> sogoConfigs = HosSogoConfig.getSogoConfig(this);
        if(!Handler_Verify.isListTNull(sogoConfigs)){
            // Clearing first means a repeated setUpMap call, such as the one in initBundle,
            // rebuilds the items instead of appending a second set.
            hAroundSogoContainer.removeAllViews();
            for(int i = 0 ; i < sogoConfigs.size() ; i ++){
                final CustomHosNaviItemView sogoItemView = new CustomHosNaviItemView(this);
                sogoItemView.setTextAndDrawable(getResourcesId(sogoConfigs.get(i).getSogoName(), "string")
                        ,getResourcesId(sogoConfigs.get(i).getSogoLogo(),"drawable"),getResources().getDimensionPixelSize(R.dimen.wellebex_dimen_middle_spacing));
                // Fallback pin kept when the configured marker name fails to resolve; the
                // exception is logged and the item is still added.
                int tmpGcodingId = R.drawable.wellebex_hosnavi_mappin;
                try {
                    tmpGcodingId = getResourcesId(sogoConfigs.get(i).getSogoMarker(),"drawable");
                } catch (Exception ex) {
                    Ioc.getIoc().getLogger().e(ex);
                }
                // Copied into a final local so the anonymous click listener can capture this
                // item's own icon.
                final int gcodingId = tmpGcodingId;
                sogoItemView.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // Shared with onGetPoiResult, which draws the results with this icon; if
                        // several clicks are in flight, the icon of the last click is used.
                        gcodingMarkerId = gcodingId;
                        // mPoiSearch is created by initPoiListener right after this method returns
                        // true, so it exists before any item can be clicked.
                        mPoiSearch
                        .searchNearby(new PoiNearbySearchOption()
                                .location(new LatLng(latitude, longitude))
                                .keyword(String.valueOf(((CustomHosNaviItemView)v).getText()))
                                .radius(poiSearchRadius));
                    }
                });
                // A width of zero with weight 1 gives every item an equal share of the row; for
                // example, three items each take a third.
                hAroundSogoContainer.addView(sogoItemView, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                // Dividers go only between items, so three items get two dividers.
                if(i != sogoConfigs.size() - 1)
                    getLayoutInflater().inflate(R.layout.wellebex_include_hos_navi_bottom_divide_v1, hAroundSogoContainer);
            }
            hAroundSogoContainer.invalidate();
            return true;
        }
        return false;
    }

    /**
     * 初始化地图View
     */
    private void initMapView() {
        BaiduMapOptions mapOptions = new BaiduMapOptions();
        mapOptions.compassEnabled(true);
        mapOptions.scaleControlEnabled(true);
        mapOptions.zoomControlsEnabled(false);
        mapOptions.mapStatus(new MapStatus.Builder().target(hosLatLng).build());
        bmapView = new MapView(this, mapOptions);
        hMapContainer.addView(bmapView);
        hMapContainer.invalidate();
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普(MAP_TYPE_NORMAL)卫星与地图类型(MAP_TYPE_SATELLITE)
        mBaiduMap.setMyLocationEnabled(false);/*获取我的位置*/
        mBaiduMap.setTrafficEnabled(false);/*实时交通*/
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        /*第一次进入加入医院标注*/
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ToastUtil.showCustomToast(HosAroundActivity.this, marker.getTitle());
                return false;
            }
        });
        // Adds the hospital pin right after the map is configured, so it is visible before any
        // search.
        addHosMarker();
    }
    /**
     * 增加Marker
     */
    private void addHosMarker(){
        BitmapDescriptor gcodingMap = BitmapDescriptorFactory.fromResource(R.drawable.wellebex_hosnavi_mappin);
        OverlayOptions option = new MarkerOptions().position(hosLatLng).icon(gcodingMap)
                .draggable(false).title(locName);
        mBaiduMap.addOverlay(option);
        // The descriptor is recycled only after its overlay has been added; each call makes a
        // fresh one.
        gcodingMap.recycle();
        // Recentres on the hospital on every call, including after search results are drawn.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(hosLatLng);
        mBaiduMap.animateMapStatus(u);
    }
    /**
     * 初始化POI搜索SDK
     */
    private void initPoiListener(){
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }
    /**
     * POI搜索回调
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or an empty POI list only shows a toast, and the markers already on the
        // map stay.
        if(result == null || Handler_Verify.isListTNull(result.getAllPoi())){
            ToastUtil.showCustomToast(this, "未查询到周边商户");
            return;
        }
        try {
            // clear also removes the hospital pin, which is why addHosMarker runs again after the
            // POIs are drawn.
            mBaiduMap.clear();
            // One descriptor built from the icon of the last clicked item is shared by every POI
            // marker, then recycled after the loop.
            BitmapDescriptor gcodingMap = BitmapDescriptorFactory.fromResource(gcodingMarkerId);
            for(int i = 0 ; i < result.getAllPoi().size() ; i++){
                OverlayOptions option = new MarkerOptions().position(result.getAllPoi().get(i).location)
                        .icon(gcodingMap).draggable(false).title(result.getAllPoi().get(i).name);
                mBaiduMap.addOverlay(option);
            }
            gcodingMap.recycle();
            addHosMarker();
        } catch (Exception ex) {
            Ioc.getIoc().getLogger().e(ex);
            // Any failure while drawing markers is reported with the
            // wellebex_navi_error_poi_too_much_toast message.
            ToastUtil.showCustomToast(this,R.string.wellebex_navi_error_poi_too_much_toast);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
        
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These three values are what initBundle needs to rebuild the map.
        outState.putDouble("longitude", longitude);
        outState.putDouble("latitude", latitude);
        outState.putString("locName", locName);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // getDouble yields 0.0 for a missing key, which fails the check below so no map is built.
        longitude = savedInstanceState.getDouble("longitude");
        latitude = savedInstanceState.getDouble("latitude");
        locName = savedInstanceState.getString("locName");
        if(longitude != null && longitude != 0.0 && latitude != null && latitude != 0.0 && !Handler_String.isBlank(locName)){
            hosLatLng =new LatLng(latitude, longitude);// 目的地
            setUpMap();
        }
        
    }
    
    @Override
    public void onPause() {
        // The null checks cover the case where the map was never created because the input was
        // rejected.
        if (bmapView != null) {
            bmapView.onPause();
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        if (bmapView != null) {
            bmapView.onResume();
        }
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        // Releases the search before the map; setting bmapView to null makes any later lifecycle
        // call skip the map.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (bmapView != null) {
            bmapView.onDestroy();
        }
        bmapView = null;
        super.onDestroy();
    }
    
}
