/*
 * Tests the hospital information screens in Robolectric against the rule's server. Screens are
 * opened by class names built from HOS and checked through their views. Then the test follows the
 * activity each click or row tap starts, using next(). One test cuts every network so the intro's
 * first load fails, then restores the networks and retries. Lists fill after loading, so each test
 * waits for a list to exist and reach its expected row count before it reads or taps rows.
 */
package com.wellebex.hosinfo;

import static com.wellebex.register.RegScreens.await;
import static com.wellebex.register.RegScreens.listOf;
import static com.wellebex.register.RegScreens.next;
import static com.wellebex.register.RegScreens.tapRow;
import static com.wellebex.register.RegScreens.text;
import static com.wellebex.user.v1.UserScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.pay.PayScreens;
import com.wellebex.register.RegScreens;
import com.wellebex.user.v1.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Hospital information: the intro and its detail, the areas, an area's offices, an office's
 * introduction, an office's doctors and a doctor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class HosInfoTest {
	/**
	 * Package prefix of the screens; a class name is appended to form the intent action.
	 */
	private static final String HOS = "com.wellebex.hospitalcloud.hos.cq.fourthPH.hosinfo.v1.";

	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void introShowsTheHospitalAndOpensItsDetailOfficesAndDoctors() throws Exception {
		final Activity intro = UserScreens.open(HOS + "HosIntroActivity");
		// The intro loads from the server, so the test waits for the name before reading the other
		// fields.
		await(() -> text(intro, R.id.hInfoTvName).equals("重庆市第四人民医院"));
		assertEquals("医院等级：三级甲等", text(intro, R.id.hInfoTvGrade));
		assertTrue(text(intro, R.id.hInfoTvIntro).startsWith("医院始建于1950年"));
		// A non-null drawable shows the logo was loaded into the view.
		assertNotNull(((ImageView) intro.findViewById(R.id.hInfoIvLogo)).getDrawable());
		// the detail shows the intro this screen loaded
		click(intro, R.id.hInfoHosBtn);
		// next() opens the last activity the intro started, here the detail.
		final Activity detail = next(intro);
		assertEquals("重庆市第四人民医院", text(detail, R.id.hDetTvName));
		assertEquals("医院等级：三级甲等", text(detail, R.id.hDetTvGrade));

		// 科室介绍: the hospital's areas lead to their offices; 专家介绍: all its doctors
		click(intro, R.id.hInfoOffBtn);
		// Each button is pressed on the same intro, and next() takes the activity started by that
		// press.
		final Activity offices = next(intro);
		// The list view may only appear once data has loaded, so it is checked for null before
		// rows are counted.
		await(() -> offices.findViewById(R.id.districtLvList) != null && PayScreens.rows(listOf(offices, R.id.districtLvList)) == 2);
		click(intro, R.id.hInfoDocBtn);
		final Activity doctors = next(intro);
		await(() -> doctors.findViewById(R.id.offDocLvList) != null && PayScreens.rows(listOf(doctors, R.id.offDocLvList)) == 3);
		// The third doctor row shows name and title, separated by two spaces.
		assertTrue(UserScreens.textOf(PayScreens.row(listOf(doctors, R.id.offDocLvList), 2)).startsWith("王强  副主任医师"));
	}

	@Test
	public void aTapOnTheFailedIntroLoadsItAndShowsTheHospital() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) UserScreens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networks = cm.getAllNetworkInfo();
		// Every known network is marked disconnected, so the intro's load fails and it shows the
		// retry view.
		for (NetworkInfo info : networks) {
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		final Activity intro = UserScreens.open(HOS + "HosIntroActivity");
		// The failure view is found by its text, and only once it is clickable.
		await(() -> RegScreens.clickableWithText(intro.getWindow().getDecorView(), "加载失败，点击重试") != null);
		View fail = RegScreens.clickableWithText(intro.getWindow().getDecorView(), "加载失败，点击重试");
		assertTrue(fail.isShown());
		// Restores the NetworkInfo objects saved before the cut, so the retry can load.
		for (NetworkInfo info : networks) {
			shadowOf(cm).setNetworkInfo(info.getType(), info);
		}
		// Tapping the failure view reloads the intro.
		click(fail);
		await(() -> text(intro, R.id.hInfoTvName).equals("重庆市第四人民医院"));
		assertTrue(intro.findViewById(R.id.hInfoTvName).isShown());
		// Once the hospital shows, the failure view is hidden.
		assertFalse(fail.isShown());
	}

	@Test
	public void officesOfAnAreaLeadToTheirDoctors() throws Exception {
		final Activity offices = UserScreens.open(HOS + "HosOffDocActivity");
		await(() -> offices.findViewById(R.id.districtLvList) != null && PayScreens.rows(listOf(offices, R.id.districtLvList)) == 2);
		// Tapping the first area opens that area's offices.
		tapRow(listOf(offices, R.id.districtLvList), 0);

		final Activity list = next(offices);
		await(() -> list.findViewById(R.id.offChildLv) != null && PayScreens.rows(listOf(list, R.id.offChildLv)) == 2);
		final ListView rows = listOf(list, R.id.offChildLv);
		assertEquals("呼吸内科", UserScreens.textOf(PayScreens.row(rows, 0)));
		tapRow(rows, 0);
		final Activity office = next(list);
		// The office introduction loads after opening, so the test waits for its text.
		await(() -> text(office, R.id.hIntroIvOffIntro).contains("慢性咳嗽"));
		// The office screen is titled with the office's name.
		assertEquals("呼吸内科", office.getTitle().toString());

		// Opens the doctor list directly, with the office, area and navigation flag as extras.
		Intent intent = new Intent(HOS + "HosDocListActivity");
		intent.putExtra("sectionId", 11L);
		intent.putExtra("hosAreaId", 1L);
		intent.putExtra("hosIntroIsNavi", true);
		final Activity doctors = UserScreens.open(intent);
		// This office has one doctor.
		await(() -> doctors.findViewById(R.id.offDocLvList) != null && PayScreens.rows(listOf(doctors, R.id.offDocLvList)) == 1);
		final ListView docs = listOf(doctors, R.id.offDocLvList);
		assertTrue(UserScreens.textOf(PayScreens.row(docs, 0)).startsWith("李明  主任医师"));
		tapRow(docs, 0);
		final Activity doctor = next(doctors);
		assertEquals("HosDocDetActivity", doctor.getClass().getSimpleName());
		// The doctor's detail loads and names the doctor's office.
		await(() -> text(doctor, R.id.docBaseContainer).contains("呼吸内科"));
	}
}
