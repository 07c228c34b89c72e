/*
 * Saves one config row in the app database and checks that CustomNoticeView shows that row's value
 * for a matching module, type and key. When no row matches, the view hides itself with GONE.
 */
package com.wellebex.bridge.wigdet.notice;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.app.WellebexApplication;
import com.wellebex.netbus.v1.config.db.SysConfigDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class CustomNoticeViewTest {

    /** The notice is the cached config text of (module, type, key); no text hides the view. */
    @Test
    public void noticeShowsTheConfiguredTextAndHidesWithoutOne() {
        SysConfigDB config = new SysConfigDB();
        config.setModule("payFee");
        config.setType("3");
        config.setKey("reminderPayFeeWay");
        config.setValue("请在30分钟内完成支付");
        // The row goes into the database Ioc holds from app start, before the view is built.
        Ioc.getIoc().getDb().save(config);

        CustomNoticeView view = new CustomNoticeView(RuntimeEnvironment.getApplication());
        view.setContent("payFee", "3", "reminderPayFeeWay");
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("请在30分钟内完成支付",
                ((TextView) view.findViewById(R.id.noticeTvContent)).getText().toString());

        // Same module and type but an unconfigured key: the view is hidden rather than left
        // showing the earlier text.
        view.setContent("payFee", "3", "reminderNotConfigured");
        assertEquals(View.GONE, view.getVisibility());
    }
}
