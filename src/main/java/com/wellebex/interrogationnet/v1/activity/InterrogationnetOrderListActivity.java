/*
 * Shows the consultation order list. The activity sets its toolbar title and places an
 * InterrogationnetOrderListFragment in its container, and that fragment handles the list itself.
 */
package com.wellebex.interrogationnet.v1.activity;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.interrogationnet.v1.fragment.InterrogationnetOrderListFragment;
import com.wellebex.base.annotation.InjectView;

public class InterrogationnetOrderListActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    // Fragment管理器
    private FragmentManager fragmentManager;

    static {
        fixHelper.fixfunc(new int[]{5826, 5827, 5828, 5829});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_interrogationnet_fragment_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        showTitle(R.string.wellebex_interrogationnet_order_list_title);
        fragmentManager = getSupportFragmentManager();
        initFragment(R.id.interrogationnetFragmentContainer, 0);
    }

    /**
     * 初始化fragment
     */
    private void initFragment(int layoutId, int id) {
        // replace removes any fragment already in the container before adding the new one.
        fragmentManager.beginTransaction().replace(layoutId, new InterrogationnetOrderListFragment()).commit();
    }
}
