/*
 * Checks that a patient card authenticated an hour ago lets the report screen go straight to the
 * report page. The test backdates the card's psvTime on the rule's server, opens the screen,
 * presses search, checks the started intent's action and URL, and then fetches that URL to read
 * the listed reports.
 */
package com.wellebex.report.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.patient;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class ReportPatientActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void aRecentlyAuthenticatedCardOpensTheReportPageForThatPatient() throws Exception {
		patientConfig();
		loginZhang();
		// 一小时前认证过
		patient(rule.server, 1001).getJSONArray("cards").getJSONObject(0)
				.put("psvTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3600000)));
		// The 3600000 ms above is 60 × 60 × 1000, one hour before now, formatted as yyyy-MM-dd
		// HH:mm:ss. The screen is opened only after that edit.
		ReportPatientActivity report = open("com.wellebex.hospitalcloud.hos.cq.fourthPH.report.v1.ReportPatientActivity");
		TextView name = (TextView) report.findViewById(R.id.patSelectTvName);
		// The name fills in after the screen loads the patient, so the test polls for it instead
		// of reading it once.
		await(() -> name.getText().toString().startsWith("张三"));
		assertEquals("查询报告", ((TextView) report.findViewById(R.id.patSelectBtnSearch)).getText().toString());

		press(report, R.id.patSelectBtnSearch);
		await(() -> shadowOf(report).peekNextStartedActivity() != null);
		// getNextStartedActivity takes the intent that the peek in the await above only looked at.
		Intent page = shadowOf(report).getNextStartedActivity();
		assertEquals(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), page.getAction());
		// The expected URL is the report list resource plus patId, the encoded name, idCardNo and
		// cardNo of patient 1001.
		assertEquals(report.getString(R.string.wellebex_report_list_url)
				+ "?patId=1001&patName=%E5%BC%A0%E4%B8%89&idCardNo=11010519491231002X&cardNo=JZ0001001",
				page.getStringExtra("articlelUrl"));
		// 页面列出该就诊人的报告
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page.getStringExtra("articlelUrl")).openStream(), "UTF-8")) {
			// The \\A delimiter matches only at the start of the input, so next() returns the
			// whole page as one string.
			String html = in.useDelimiter("\\A").next();
			assertTrue(html.contains("张三的报告") && html.contains("血常规"));
		}
	}
}
