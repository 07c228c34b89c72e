/*
 * Sends the app-wide toast broadcast and checks the toast's text, with the app's own Application
 * running so its receivers are registered.
 */
package com.wellebex.bridge.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.core.app.WellebexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class ExtraApplicationTest {

    /** The session manager's "<package>.toast" broadcast is shown as a toast with its msg. */
    @Test
    public void toastBroadcastShowsItsMessage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app.getPackageName() + ".toast");
        // Limiting the intent to the app's own package delivers it only to the app's receivers.
        intent.setPackage(app.getPackageName());
        intent.putExtra("msg", "登录已失效, 请重新登录");
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper; idling it runs the receiver before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast's view is expected to be a ViewGroup whose first child is the message
        // TextView.
        ViewGroup toastView = (ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("登录已失效, 请重新登录", ((TextView) toastView.getChildAt(0)).getText().toString());
    }
}
