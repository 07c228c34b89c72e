/*
 * Updates the main screen's user-center badge as IM messages arrive or clear. onShowMessage sets
 * hasUnReadMsg. It hides the badge while the activity named by
 * wellebex_user_im_mytreatlist_activity or wellebex_user_im_chatview_activity exists, and shows it
 * otherwise. onHideMessage hides it, and both leave the badge alone while userCenterBadgeView is
 * null.
 */
package com.wellebex.main.v1.activity;

import com.wellebex.R;
import com.wellebex.core.manager.ActivityManager;
import com.wellebex.user.v1.callback.SimpleImCallBack;

/**
 * 监听消息的类，接受处理消息显示与隐藏的消息
 */
class MainActivityImCallBack extends SimpleImCallBack {
    final MainActivity mainActivity;

    MainActivityImCallBack(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onShowMessage() {
        mainActivity.hasUnReadMsg = true;
        if (mainActivity.userCenterBadgeView != null) {
            ActivityManager activityManager = ActivityManager.getActivityManager();
            String activityKey = mainActivity.getString(R.string.wellebex_user_im_mytreatlist_activity);
            String activityImKey = mainActivity.getString(R.string.wellebex_user_im_chatview_activity);
            if (activityManager.isActivityExist(activityKey) || activityManager.isActivityExist(activityImKey)) {
                mainActivity.userCenterBadgeView.hideBadgeView();
            } else if (!mainActivity.userCenterBadgeView.isBadgeViewShow()){
                mainActivity.userCenterBadgeView.showBadgeView();
            }
        }
    }

    @Override
    public void onHideMessage() {
        if (mainActivity.userCenterBadgeView != null) {
            mainActivity.userCenterBadgeView.hideBadgeView();
        }
    }

    @Override
    public String getObserverName() {
        // The observer name is the runtime class name, so a subclass of MainActivity gets its own
        // name.
        return mainActivity.getClass().getName();
    }
}
