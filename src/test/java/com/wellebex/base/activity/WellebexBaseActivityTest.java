/*
 * Runs the recharge-success activity under Robolectric to check behaviour it inherits from the
 * base activity. The tests cover opening a screen by action with a param, building intents,
 * back-press modes, switching the whole view between loading, content and fail, and closing the
 * progress dialog. Each test builds a set-up instance through start or an ActivityController and
 * drives the base-class method. It then reads private fields by reflection and compares them with
 * the inflated views.
 */
package com.wellebex.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.bridge.contants.RechargeActionContants;
import com.wellebex.cardrecharge.v1.activity.RechargePaySucessActivity;
import com.wellebex.core.app.WellebexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Robolectric supplies the Android runtime and starts WellebexApplication, so the app's resources,
 * manifest and app-wide setup apply in every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class WellebexBaseActivityTest {

    /**
     * setup() creates, starts and resumes the activity. A null intent uses Robolectric's default
     * launch intent; otherwise the given intent is the one the activity reads its extras from.
     */
    private static RechargePaySucessActivity start(Intent intent) {
        return intent == null ? Robolectric.buildActivity(RechargePaySucessActivity.class).setup().get()
                : Robolectric.buildActivity(RechargePaySucessActivity.class, intent).setup().get();
    }

    /**
     * getDeclaredField looks only at the target's own class, so asking for a field inherited from
     * a superclass throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * The recharge-success screen opened by its action, with the param the recharge screen sends:
     * the manifest resolves the action, the param's keys arrive as typed extras, and every
     * {@code @InjectView} field holds the view of the same id in the layout.
     */
    @Test
    public void screenOpenedByActionGetsParamAndInjectedViews() throws Exception {
        // Any set-up instance can act as the launcher; only its openNewActivity call matters here.
        RechargePaySucessActivity host = start(null);
        BaseJSONObject param = new BaseJSONObject();
        param.put("patientCardName", "就诊卡");
        param.put("patientCardNum", "0001");
        param.put("rechargeCost", "12.5");
        param.put("rechargeOrder", "R100");
        param.put("rechargeTime", "2026-12-17 10:00:00");
        param.put("rechrgeMethod", "支付宝");
        // paySource is put as an int so it travels as an int extra, which the home-button
        // assertion at the end relies on.
        param.put("paySource", 1);
        host.openNewActivity(RechargeActionContants.ACTION_RECHARGE_PAY_SUCESS_V1.val(), param);

        // Robolectric records the started intent instead of launching it. Resolving that intent
        // through the package manager proves the action maps to this activity in the manifest
        // before the intent is used to build the second instance.
        Intent started = shadowOf(host).getNextStartedActivity();
        ResolveInfo info = host.getPackageManager().resolveActivity(started, 0);
        assertEquals(RechargePaySucessActivity.class.getName(), info.activityInfo.name);
        RechargePaySucessActivity screen = start(started);

        // Each name is both a layout id and a field name, so the loop can look up the view by
        // resource name and compare it by identity with the injected field of the same name.
        String[] ids = {"wellebexToolBar", "wellebexNoticeView", "rechargeTvCardType", "rechargeTvCardNum",
                "rechargeTvCost", "rechargeTvOrder", "rechargeTvTime", "rechargeTvMethod"};
        for (String id : ids) {
            View view = screen.findViewById(screen.getResourcesId(id, "id"));
            assertNotNull(id, view);
            assertSame(id, view, field(screen, id));
        }
        assertEquals("0001", ((TextView) field(screen, "rechargeTvCardNum")).getText().toString());
        // The cost string 12.5 is shown with two decimals after the currency sign, as 12.50.
        assertEquals("￥12.50", ((TextView) field(screen, "rechargeTvCost")).getText().toString());
        assertEquals("支付宝", ((TextView) field(screen, "rechargeTvMethod")).getText().toString());
        // paySource arrived as an int extra, so the home button was added
        assertNotNull(((Toolbar) field(screen, "wellebexToolBar")).getMenu().findItem(R.id.toolbarHomeBtn));
    }

    @Test
    public void processIntentPutsEachKeyAsItsOwnTypeAndTheWholeParam() throws Exception {
        RechargePaySucessActivity host = start(null);
        BaseJSONObject param = new BaseJSONObject();
        param.put("clinicId", 42L);
        param.put("cost", 9.5d);
        param.put("isFocused", true);
        ArrayList<String> list = new ArrayList<String>();
        list.add("a");
        param.put("list", list);

        // processIntent builds the intent without starting it, so its extras can be read back
        // directly.
        Intent intent = host.processIntent("some.action", param);

        assertEquals("some.action", intent.getAction());
        // Each key comes back through the getter for its Java type (long, double, boolean,
        // Serializable list), and the whole param is also stored under HANDLER_PARAM.
        assertEquals(42L, intent.getLongExtra("clinicId", 0));
        assertEquals(9.5d, intent.getDoubleExtra("cost", 0), 0);
        assertTrue(intent.getBooleanExtra("isFocused", false));
        assertEquals(list, intent.getSerializableExtra("list"));
        BaseJSONObject whole = (BaseJSONObject) intent.getSerializableExtra(BaseActivity.HANDLER_PARAM);
        assertEquals(42L, whole.optLong("clinicId"));
    }

    @Test
    public void doubleModeFinishesOnlyOnTheSecondBackPress() {
        RechargePaySucessActivity screen = start(null);
        // In Double mode the first back press does not finish; only the second one does.
        screen.setBackAwayMode(BackAwayContants.Double);

        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void endProgressShowsContentAfterLoadingButKeepsTheFailView() {
        RechargePaySucessActivity screen = start(null);
        View content = screen.findViewById(R.id.rechargeTvCost);

        // initWholeView runs before the status switches; the content must still be shown right
        // after it.
        screen.initWholeView();
        assertTrue(content.isShown());
        screen.startProgress();
        assertFalse(content.isShown());
        screen.endProgress();
        assertTrue(content.isShown());

        // Once the fail view is the current status, endProgress leaves it in place instead of
        // bringing the content back.
        View failView = screen.setViewByStatus(WellebexBaseActivity.FAIL_VIEW);
        screen.endProgress();
        assertTrue(failView.isShown());
        assertFalse(content.isShown());
    }

    @Test
    public void leavingALoadingScreenClosesItsProgressDialog() {
        ActivityController<RechargePaySucessActivity> controller =
                Robolectric.buildActivity(RechargePaySucessActivity.class).setup();
        controller.get().showProgressDialog(controller.get());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Driving the lifecycle through to destroy must dismiss the dialog; otherwise the latest
        // dialog would still report that it is showing.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
