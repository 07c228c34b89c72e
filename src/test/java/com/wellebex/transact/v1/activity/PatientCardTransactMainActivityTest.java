/*
 * Tests the patient card application screen: submitting requires a delivery area, and the chosen
 * area reaches the stub server. The test saves one province, city and district chain in the local
 * database and sets the stored area checksum. It then waits for the patient and card data to load
 * and tries submitting with no area. It picks the area in the dialog and submits again, then
 * checks the application that the server recorded.
 */
package com.wellebex.transact.v1.activity;

import static com.wellebex.patient.v1.PatientScreens.loginZhang;
import static com.wellebex.patient.v1.PatientScreens.patientConfig;
import static com.wellebex.patient.v1.PatientScreens.press;
import static com.wellebex.user.v1.UserScreens.await;
import static com.wellebex.user.v1.UserScreens.open;
import static com.wellebex.user.v1.UserScreens.shown;
import static com.wellebex.user.v1.UserScreens.textOf;
import static com.wellebex.user.v1.UserScreens.toast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.HospitalServerRule;
import com.wellebex.transact.v1.dialog.TransactAreaDialog;
import com.wellebex.transact.v1.entity.db.AreaItemDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.PatientEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class PatientCardTransactMainActivityTest {
	@Rule
	public HospitalServerRule rule = new HospitalServerRule();

	@Test
	public void applyingForACardNeedsADeliveryAreaAndSendsTheChosenOne() throws Exception {
		patientConfig();
		loginZhang();
		// 本地已有与服务器一致的省市区数据
		Ioc.getIoc().getDb().saveAll(Arrays.asList(new AreaItemDB("50", "0", "重庆市", "cq"),
				new AreaItemDB("5001", "50", "重庆市", "cq"), new AreaItemDB("500103", "5001", "渝中区", "yzq")));
		SharedPreferencesUtil.setData("hundsunAreaConfigMd5", "area-1");

		PatientCardTransactMainActivity transact = open(new Intent(
				"com.wellebex.hospitalcloud.hos.cq.fourthPH.transact.v1.PatientCardTransactMainActivity").putExtra("patientId", 1001L));
		TextView card = (TextView) transact.findViewById(R.id.patCardTransactTvCard);
		await(() -> "就诊卡".equals(card.getText().toString()));
		assertEquals("张三", ((TextView) transact.findViewById(R.id.patCardTransactTvName)).getText().toString());

		assertEquals("提交申请", textOf(shown(transact, R.id.patCardTransactBtnSubmit)));
		// Without an area the submit stops at a toast and sends nothing.
		press(transact, R.id.patCardTransactBtnSubmit);
		assertEquals("请选择配送地区", toast());

		press(transact, R.id.patCardTransactBtnAddr);
		await(() -> ShadowDialog.getLatestDialog() instanceof TransactAreaDialog);
		// With one entry per level, confirming the untouched dialog selects that chain, and the
		// screen joins the three names with no separator.
		press(ShadowDialog.getLatestDialog().findViewById(R.id.transactDialogSureBtn));
		assertEquals("重庆市重庆市渝中区", ((TextView) transact.findViewById(R.id.patCardTransactTvAddr)).getText().toString());

		press(transact, R.id.patCardTransactBtnSubmit);
		// The server stub records each received application; exactly one means the first,
		// area-less press sent nothing.
		await(() -> PatientEndpoints.of(rule.server).applications().size() == 1);
		JSONObject apply = PatientEndpoints.of(rule.server).applications().getJSONObject(0);
		assertEquals("渝中区", apply.getString("region"));
		assertEquals(1, apply.getIntValue("patCardType"));
		await(() -> "申请已提交".equals(toast()));
	}
}
