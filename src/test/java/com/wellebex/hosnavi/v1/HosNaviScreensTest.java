package com.wellebex.hosnavi.v1;

import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.click;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.ui.photoview.PhotoView;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Hospital navigation as the user goes through it: the area picker and the hospital page, the map
 * with its routes, the places around, the campus plan and a building's floors, the office search
 * and an office's place on its floor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class HosNaviScreensTest {
	private static final String ACTION = "com.wellebex.hospitalcloud.hos.cq.fourthPH.hosnavi.v1.";

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void pickingAnAreaShowsItsHospitalPage() throws Exception {
		final Activity navi = UserScreens.open(ACTION + "HosNaviActivity");
		// two areas: the picker lists them
		await(() -> rows((ListView) navi.findViewById(R.id.districtLvList)) == 2);
		pick((ListView) navi.findViewById(R.id.districtLvList), 1);

		await(() -> text(navi, R.id.hosTvName).equals("重庆市第四人民医院（东院区）"));
		assertEquals("重庆市江北区东风路8号", text(navi, R.id.hosTvAddr));
		// no phone number: the placeholder; no traffic text: no traffic label
		assertEquals(navi.getString(R.string.wellebex_emptyview_empty_hint), text(navi, R.id.hosTvPhone));
		assertEquals(View.GONE, navi.findViewById(R.id.hosTvBusLabel).getVisibility());
	}

	@Test
	public void areaHostsMapShowsTheHospitalTheUserAndTheRoutes() throws Exception {
		// the phone stands about 1 km from the hospital (the location stand-in's default)
		final Activity host = UserScreens.open(new Intent(ACTION + "HosNaviDetailActivity")
				.putExtra("hosAreaId", 1L).putExtra("navi_hos_district_name", "本部院区"));
		assertEquals("本部院区", ((Toolbar) host.findViewById(R.id.wellebexToolBar)).getTitle().toString());
		await(() -> text(host, R.id.hosTvName).equals("重庆市第四人民医院（本部院区）"));
		assertTrue(text(host, R.id.hosTvBus).contains("医院路站"));
		click(host, R.id.naviMapBtn);

		Activity map = next(host);
		BaiduMap baiduMap = map(map, R.id.hMapContainer);
		assertEquals("重庆市第四人民医院（本部院区）", ((Marker) baiduMap.getOverlays().get(0)).getTitle());
		await(() -> baiduMap.getLocationData() != null);
		assertEquals(29.5560, baiduMap.getLocationData().latitude, 1e-9);
		// the bus route, searched in the hospital's city: its line from the user to the hospital, its
		// length and time under the title
		click(map, R.id.hMapBusBtn);
		await(() -> baiduMap.getOverlays().size() == 2);
		List<LatLng> line = ((Polyline) baiduMap.getOverlays().get(1)).getPoints();
		assertEquals(29.5560, line.get(0).latitude, 1e-9);
		assertEquals(29.5630, line.get(1).latitude, 1e-9);
		assertEquals("全程1.5公里，约11分钟", ((Toolbar) map.findViewById(R.id.wellebexToolBar)).getSubtitle().toString());
	}

	@Test
	public void aroundShowsThePlacesOfTheChosenKindNearTheHospital() throws Exception {
		final Activity host = UserScreens.open(new Intent(ACTION + "HosNaviDetailActivity").putExtra("hosAreaId", 1L));
		await(() -> host.findViewById(R.id.naviAroundBtn).hasOnClickListeners());
		click(host, R.id.naviAroundBtn);

		Activity around = next(host);
		ViewGroup kinds = (ViewGroup) around.findViewById(R.id.hAroundSogoContainer);
		// three kinds with a divider between each two
		assertEquals(5, kinds.getChildCount());
		TextView food = (TextView) ((ViewGroup) kinds.getChildAt(0)).getChildAt(0);
		assertEquals("美食", food.getText().toString());
		// the gap between icon and name is a few pixels, so the name shows beside the icon
		assertTrue(food.getCompoundDrawablePadding() < kinds.getChildAt(0).getWidth());
		click(kinds.getChildAt(0));
		BaiduMap baiduMap = map(around, R.id.hMapContainer);
		await(() -> baiduMap.getOverlays().size() > 1);
		// the eateries within 1 km, nearest first, then the hospital again
		assertEquals("[山城小面馆, 老街火锅, 江畔茶餐厅, 重庆市第四人民医院（本部院区）]", titles(baiduMap).toString());
	}

	@Test
	public void campusPlanZoomedOpensTheTappedBuildingsFloors() throws Exception {
		final Activity host = UserScreens.open(new Intent(ACTION + "HosNaviDetailActivity").putExtra("hosAreaId", 1L));
		await(() -> host.findViewById(R.id.naviInnerBtn).hasOnClickListeners());
		click(host, R.id.naviInnerBtn);

		Activity inner = next(host);
		PhotoView campus = (PhotoView) inner.findViewById(R.id.naviGraphView);
		await(() -> campus.getDrawable() != null && campus.getDrawable().getIntrinsicWidth() == 480);
		campus.getIPhotoViewImplementation().onScale(2f, 0, 0);
		// 住院楼 stands at (260..440, 40..140) on the plan
		tap(campus, 350, 90);

		Activity build = next(inner);
		assertEquals("住院楼", text(build, R.id.buildTvName));
		// floors lowest first: 1F, then 5F
		await(() -> "1F".equals(text(build, R.id.buildTvFloor)));
		PhotoView floor = (PhotoView) build.findViewById(R.id.buildGraphView);
		await(() -> floor.getDrawable() != null && floor.getDrawable().getIntrinsicWidth() == 480);
		tap(floor, 355, 85);
		assertEquals("出院结算处", toast());

		choose(build, R.id.buildTvFloor, 1);
		assertEquals("5F", text(build, R.id.buildTvFloor));
		await(() -> floor.getDrawable() != null && floor.getDrawable().getIntrinsicWidth() == 480);
		tap(floor, 100, 80);
		assertEquals("心内科病区", toast());

		// 行政楼 has no floor plans
		choose(build, R.id.buildTvName, 3);
		assertEquals("行政楼", text(build, R.id.buildTvName));
		await(() -> build.findViewById(R.id.wellebexEmptyTv).isShown());
	}

	@Test
	public void officeSearchFiltersByNameAndShowsWhereAnOfficeIs() throws Exception {
		final Activity inner = UserScreens.open(new Intent(ACTION + "HosInnerActivity").putExtra("hosDistrictId", 1L));
		((Toolbar) inner.findViewById(R.id.wellebexToolBar)).getMenu().performIdentifierAction(R.id.toolbarOffLocBtn, 0);

		final Activity search = next(inner);
		final ListView list = (ListView) search.findViewById(R.id.offLocSearchPhLvResult);
		// 20 offices under their initials
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20);
		assertEquals("C", ((TextView) row(list, 0)).getText().toString());

		UserScreens.type(search, R.id.offLocRtSearch, "眼");
		assertEquals(2, list.getAdapter().getCount());
		// a name no office has: nothing listed, and clearing the search lists all again
		UserScreens.type(search, R.id.offLocRtSearch, "牙科");
		assertEquals(0, list.getAdapter().getCount());
		UserScreens.type(search, R.id.offLocRtSearch, "");
		assertTrue(list.getAdapter().getCount() > 20);

		UserScreens.type(search, R.id.offLocRtSearch, "内科");
		// section N: 内科; section X: 心内科病区
		assertEquals("内科", ((TextView) row(list, 1).findViewById(R.id.offLocSearchResultTvName)).getText().toString());
		list.performItemClick(row(list, 1), 1, 0);
		UserScreens.idle();

		final Activity place = next(search);
		assertEquals("内科:门诊楼 2F", text(place, R.id.naviOffLocInfoTv));
		final View mark = place.findViewById(R.id.naviOffLocMarkView);
		await(() -> mark.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, place.findViewById(R.id.wellebexRLEmpty).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The screen {@code from} started last, opened. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		return UserScreens.open(intent);
	}

	private static BaiduMap map(Activity activity, int containerId) {
		return ((MapView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0)).getMap();
	}

	private static List<String> titles(BaiduMap map) {
		List<String> titles = new ArrayList<String>();
		for (Overlay overlay : map.getOverlays()) {
			titles.add(((Marker) overlay).getTitle());
		}
		return titles;
	}

	private static int rows(ListView list) {
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the plan at a point given in plan pixels, wherever zoom has put it. */
	private static void tap(PhotoView view, float x, float y) {
		RectF rect = view.getIPhotoViewImplementation().getDisplayRect();
		float scale = rect.width() / view.getDrawable().getIntrinsicWidth();
		float vx = rect.left + x * scale, vy = rect.top + y * scale;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, vx, vy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Opens the drop-down list under a title and picks a row of it. */
	private static void choose(Activity activity, int titleId, int position) throws Exception {
		click(activity, titleId);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pick((ListView) ((CardView) popup.getContentView()).getChildAt(0), position);
		assertTrue(!popup.isShowing());
	}

	/** Picks a row of a list as a user would, a while after the last pick. */
	private static void pick(ListView list, int position) throws Exception {
		// the lists drop a pick within a second of the last one in any list
		Field last = OnItemClickEffectiveListener.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		UserScreens.idle();
	}
}
