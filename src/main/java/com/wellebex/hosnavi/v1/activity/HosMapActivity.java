/*
 * Shows a hospital on a Baidu map and draws a driving, transit or walking route to it from the
 * device's position. initLayout reads the destination from the Intent, then sets up four things in
 * order: the map, the three route buttons, the route search, and the location client. The location
 * listener stores the first usable fix in myLatLng. HosMapRouteClickListener reads that fix,
 * together with hosLatLng, hosCity and mSearch, to start a search. Results come back through the
 * onGet*RouteResult callbacks into handleRouteResult, which draws the first route and puts its
 * distance and time in the toolbar subtitle.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院地图
 */
public class HosMapActivity extends WellebexBaseActivity implements OnGetRoutePlanResultListener {
	// 标题栏
	@InjectView
	private Toolbar wellebexToolBar;
	// 地图容器
	@InjectView
	private LinearLayout hMapContainer;
	// 驾车
	@InjectView
	private View hMapCarBtn;
	// 公交
	@InjectView
	private View hMapBusBtn;
	// 步行
	@InjectView
	private View hMapWalkBtn;
	private MapView bmapView;
	private BaiduMap mBaiduMap;
	/**
	 * Package-private, as are hosLatLng, hosCity and mSearch, because HosMapRouteClickListener
	 * reads them; it stays null until the first accepted location fix.
	 */
	LatLng myLatLng;// 出发地
	LatLng hosLatLng;// 目的地
	/** 定位客户端 */
	private LocationClient mLocClient;
	/**
	 * Intent传递参数
	 */
	private Double longitude, latitude;
	private String locName;
	/**
	 * 导航计算类型--公交城市
	 */
	String hosCity;
	/**
	 * 百度路径导航搜索Sdk
	 */
	RoutePlanSearch mSearch;
	// 路径按钮点击事件
	OnClickEffectiveListener viewOnClickListener;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_hos_navi_map_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		// initMyLocation must run after setUpMap, because it uses mBaiduMap.
		if (getInitData()) {
			setUpMap();
			initViewClickListener();
			initSearchRoute();
			initMyLocation();/* 定位自己 */
		}
	}
	/**
	 * 获取传递参数
	 */
	private boolean getInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			longitude = intent.getDoubleExtra("longitude", 0.0);
			latitude = intent.getDoubleExtra("latitude", 0.0);
			locName = intent.getStringExtra("locName");
			// May be null; only the bus search needs it.
			hosCity = intent.getStringExtra("hosCity");
		}
		if (longitude != null && longitude != 0.0 && latitude != null
				&& latitude != 0.0 && !Handler_String.isBlank(locName)) {
			hosLatLng = new LatLng(latitude, longitude);// 目的地
			return true;
		}
		return false;
	}
	/**
	 * 初始化地图配置
	 */
	private void setUpMap() {
		initMapView();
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
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 普(MAP_TYPE_NORMAL)卫星与地图类型(MAP_TYPE_SATELLITE)
		// Switched off at creation; initMyLocation turns it on after the map exists.
		mBaiduMap.setMyLocationEnabled(false);/* 获取我的位置 */
		mBaiduMap.setTrafficEnabled(false);/* 实时交通 */
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(msu);
		/* 第一次进入加入医院标注 */
		mBaiduMap.setOnMarkerClickListener(new HosMapMarkerClickListener(this));
		addHosMarker();
	}
	/**
	 * 增加Marker
	 */
	private void addHosMarker() {
		BitmapDescriptor gcodingMap = BitmapDescriptorFactory
				.fromResource(R.drawable.wellebex_hosnavi_mappin);
		OverlayOptions option = new MarkerOptions().position(hosLatLng)
				.icon(gcodingMap).draggable(false).title(locName);
		mBaiduMap.addOverlay(option);
		// The descriptor is recycled once its overlay has been added; each call makes a new one.
		gcodingMap.recycle();
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(hosLatLng);
		mBaiduMap.animateMapStatus(u);
	}
	/**
	 * 初始化路径导航
	 */
	private void initViewClickListener() {
		// One listener serves all three buttons and tells them apart by view id.
		viewOnClickListener = new HosMapRouteClickListener(this);
		hMapCarBtn.setOnClickListener(viewOnClickListener);
		hMapBusBtn.setOnClickListener(viewOnClickListener);
		hMapWalkBtn.setOnClickListener(viewOnClickListener);
	}
	/**
	 * 初始化路径搜索SDK
	 */
	private void initSearchRoute() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}
	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// bmapView is null after onDestroy, so a fix arriving late is dropped.
			if (location == null || bmapView == null || mBaiduMap == null) {
				return;
			}
			// Other location types are ignored, and the client keeps polling once per second until
			// an accepted fix arrives.
			if (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation) {
				myLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				// Stopping after the first accepted fix fixes the route start point for the rest
				// of the screen's life.
				mLocClient.stop();
			}
		}
	}
	/**
	 * 初始化定位Sdk，定位自己
	 */
	private void initMyLocation() {
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// gps
		// bd09ll is the coordinate type Baidu maps use, so the fix can be placed on this map and
		// used in route searches directly.
		option.setCoorType("bd09ll");
		// 设置返回定位结果包含手机机头的方向
		option.setNeedDeviceDirect(true);
		option.setScanSpan(1000);/* 1s获取一次 */
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 路径规划结果处理
	 */
	private void handleRouteResult(SearchResult result, List<RouteLine> routeLines) {
		// A null result, an SDK error, or no route lines all end in the same toast, and the map
		// keeps its current overlays.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || routeLines == null || routeLines.isEmpty()) {
			ToastUtil.showCustomToast(this, "未找到合适路线");
			return;
		}
		// 地图上画出找到的路线(换掉上一条)，标题栏显示全程距离与时间
		RouteLine line = routeLines.get(0);
		// clear also drops the hospital pin, so addHosMarker puts it back and recentres the map.
		mBaiduMap.clear();
		addHosMarker();
		List<LatLng> points = getRoutePoints(line);
		// A polyline needs at least two points; a route with fewer still updates the subtitle.
		if (points.size() >= 2) {
			mBaiduMap.addOverlay(new PolylineOptions().width(8).color(0xAA3F8EF7)
					.points(points));
		}
		// Distance is divided by 1000.0 (2500 gives 2.5), and (duration + 59) / 60 rounds up: 61
		// gives 2, 120 gives 2, 0 gives 0.
		wellebexToolBar.setSubtitle(getString(R.string.wellebex_hosnavi_route_info, line.getDistance() / 1000.0,
				(line.getDuration() + 59) / 60));
	}

	/**
	 * 取出路线各段的途经点
	 */
	private List<LatLng> getRoutePoints(RouteLine line) {
		List<LatLng> points = new ArrayList<LatLng>();
		// Waypoints of all steps are joined in step order into one list.
		for (RouteStep step : line.getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		return points;
	}

	/** 路径规划 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Passing null for the lines when the result is null lets handleRouteResult take its toast
		// path.
		handleRouteResult(result, result == null ? null : result.getRouteLines());
	}
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		handleRouteResult(result, result == null ? null : result.getRouteLines());
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		handleRouteResult(result, result == null ? null : result.getRouteLines());
	}
	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putDouble("longitude", longitude);
		outState.putDouble("latitude", latitude);
		outState.putString("locName", locName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void initBundle(Bundle savedInstanceState) {
		// getDouble yields 0.0 for missing keys, so the check below rejects an empty bundle.
		longitude = savedInstanceState.getDouble("longitude");
		latitude = savedInstanceState.getDouble("latitude");
		locName = savedInstanceState.getString("locName");
		if (longitude != null && longitude != 0.0 && latitude != null
				&& latitude != 0.0 && !Handler_String.isBlank(locName)) {
			hosLatLng = new LatLng(latitude, longitude);// 目的地
			// Only the map and hospital marker are rebuilt here; the buttons, route search and
			// location client are set up only in initLayout.
			setUpMap();
		}
	}

	@Override
	public void onPause() {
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
		// Stopping the client here covers the case where no accepted fix ever arrived.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (bmapView != null) {
			bmapView.onDestroy();
		}
		// Makes MyLocationListenner ignore any callback that arrives after destruction.
		bmapView = null;
		super.onDestroy();
	}

}
