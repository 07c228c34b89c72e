/*
 * Fragment base that also keeps a reference to an activity set through setMainMenuListener.
 */
package com.wellebex.base.fragment;

import com.wellebex.base.activity.WellebexBaseActivity;

/**
 * 首页菜单碎片的基类, 持有首页
 */
public abstract class BaseFragment extends WellebexBaseFragment {

    protected WellebexBaseActivity mainMenuListener;

    public void setMainMenuListener(WellebexBaseActivity mainMenuListener) {
        this.mainMenuListener = mainMenuListener;
    }
}
