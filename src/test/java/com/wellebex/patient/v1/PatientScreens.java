package com.wellebex.patient.v1;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.response.main.SysConfigRes;
import com.wellebex.ui.materialdialogs.DialogAction;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.v1.UserScreens;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.HospitalServer;
import stubserver.PatientEndpoints;

/**
 * What the patient tests share: the config the splash would have loaded, the confirm dialogs and
 * toolbar menus the screens show, and the stand-in server's records of an account.
 */
public final class PatientScreens {
	private PatientScreens() {
	}

	/** The system config the app keeps after the splash loaded it from the server. */
	public static void config(String module, String type, String key, String value) {
		JSONObject row = new JSONObject();
		row.put("module", module);
		row.put("type", type);
		row.put("key", key);
		row.put("value", value);
		Ioc.getIoc().getDb().save(new SysConfigDB(JSON.parseObject(row.toJSONString(), SysConfigRes.class)));
	}

	/** Relations as the patient screens read them (0 self, 2 child) and a 24 h identity check. */
	public static void patientConfig() {
		config("enum", "2", "Relation", "{\"0\":\"本人\",\"1\":\"父母\",\"2\":\"子女\",\"3\":\"配偶\",\"4\":\"其他\"}");
		config("patient", "2", "identiValidTime", "24");
	}

	/** Logs in as the seed user 10001 (张三, one patient with one card). */
	public static void loginZhang() throws Exception {
		UserScreens.login("13800000000", "123456");
	}

	/**
	 * Clicks a view as a user would, a second after the last click: the app's click listeners drop
	 * clicks closer than a second apart by the wall clock.
	 */
	public static void press(android.view.View view) throws InterruptedException {
		Thread.sleep(1001);
		UserScreens.click(view);
	}

	public static void press(Activity activity, int id) throws InterruptedException {
		press(activity.findViewById(id));
	}

	/** Taps a row of a list, a second after the last click like {@link #press}. */
	public static void tapRow(android.widget.ListView list, int position) throws InterruptedException {
		Thread.sleep(1001);
		list.performItemClick(null, position, position);
		UserScreens.idle();
	}

	/** Waits for a confirm dialog and presses its positive button. */
	public static void confirm() throws Exception {
		final MaterialDialog[] dialog = new MaterialDialog[1];
		UserScreens.await(() -> (dialog[0] = shownConfirm()) != null);
		press(dialog[0].getActionButton(DialogAction.POSITIVE));
	}

	private static MaterialDialog shownConfirm() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()
					&& ((MaterialDialog) shown.get(i)).getActionButton(DialogAction.POSITIVE) != null) {
				return (MaterialDialog) shown.get(i);
			}
		}
		return null;
	}

	/** Taps a toolbar menu item. */
	public static void menu(Activity activity, int itemId) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.wellebexToolBar);
		assertNotNull(toolbar.getMenu().findItem(itemId));
		toolbar.getMenu().performIdentifierAction(itemId, 0);
		UserScreens.idle();
	}

	/** The account's patients with their cards, as the server keeps them. */
	public static JSONArray patients(HospitalServer server, String usId) {
		return PatientEndpoints.of(server).patientsOf(usId);
	}

	public static JSONObject patient(HospitalServer server, long patId) {
		for (Object o : patients(server, "10001")) {
			if (((JSONObject) o).getLongValue("patId") == patId) {
				return (JSONObject) o;
			}
		}
		return null;
	}
}
