/*
 * Checks the base fragment and the fragment activity under Robolectric, using two minimal
 * subclasses that inflate small layouts from the app. One test adds the fragment to a host and
 * checks the parent link, @InjectView injection and the loading/content switch. The other installs
 * a custom exit listener and counts the back presses that reach it before pressBackFinish lets the
 * host finish.
 */
package com.wellebex.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexFragmentActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.listener.WellebexSysCustomExitPressListener;
import com.wellebex.core.app.WellebexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WellebexApplication.class)
public class WellebexBaseFragmentTest {

    /**
     * Smallest possible host: an existing layout and an empty initLayout, so only base-class
     * behaviour runs.
     */
    public static class HostActivity extends WellebexFragmentActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.wellebex_include_progressbar;
        }

        @Override
        protected void initLayout() {
        }
    }

    /**
     * Holds a single injected field whose name matches the id wellebexEmptyTv in its layout.
     */
    public static class EmptyFragment extends WellebexBaseFragment {
        @InjectView
        private TextView wellebexEmptyTv;

        @Override
        protected int getLayoutId() {
            return R.layout.wellebex_include_emptyview;
        }

        @Override
        protected void initLayout() {
        }
    }

    @Test
    public void fragmentViewsAreInjectedAndTheWholeViewSwitches() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        EmptyFragment fragment = new EmptyFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists and its
        // fields are injected before the assertions.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // mParent is read directly and must be the hosting activity once the fragment is attached.
        assertSame(host, fragment.mParent);
        assertNotNull(fragment.wellebexEmptyTv);
        assertSame(fragment.getView().findViewById(R.id.wellebexEmptyTv), fragment.wellebexEmptyTv);

        fragment.initWholeView();
        assertTrue(fragment.wellebexEmptyTv.isShown());
        fragment.startProgress();
        assertFalse(fragment.wellebexEmptyTv.isShown());
        fragment.endProgress();
        assertTrue(fragment.wellebexEmptyTv.isShown());
    }

    @Test
    public void customExitListenerRunsOnTheSecondBackPressOnly() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // A one-element array lets the anonymous listener bump a count that the test reads
        // afterwards.
        final int[] presses = {0};
        host.setWellebexSysCustomExitPressListener(new WellebexSysCustomExitPressListener() {
            @Override
            public void onPress() {
                presses[0]++;
            }

            @Override
            public String getTipText() {
                return "再按一次退出登录";
            }
        });

        host.onBackPressed();
        // Drains the main looper between presses, so the second press is checked after any work
        // the first one queued has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, presses[0]);
        assertFalse(host.isFinishing());

        // The second press calls onPress but does not finish the host; with a custom listener
        // installed, exiting is left to the listener.
        host.onBackPressed();
        assertEquals(1, presses[0]);
        assertFalse(host.isFinishing());

        // After pressBackFinish, the next single back press finishes the host.
        host.pressBackFinish();
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }
}
