package com.wellebex.interrogationnet.v1.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.ali.fixHelper;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;

/**
 * Screen with a toolbar that hosts a fragment placed by initFragment.
 */
public class InterrogationnetOrderListActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    // Fragment管理器
    private FragmentManager fragmentManager;

    static {
        // Runs once when the class loads.
        fixHelper.fixfunc(new int[]{5826, 5827, 5828, 5829});
    }

    @Override
    protected native int getLayoutId();

    @Override
    protected native void initLayout();

    /**
     * 初始化fragment
     */
    private native void initFragment(int layoutId, int id);
}
