/*
 * Lets a screen replace the back key with a two-press action. With a listener set, the first press
 * shows its tip text and a second press within two seconds calls onPress. With none, the base
 * class's back handling applies.
 */
package com.wellebex.base.activity;

import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.listener.WellebexSysCustomExitPressListener;
import com.wellebex.base.util.ToastUtil;

/**
 * 可自定义返回键的界面: 设置了WellebexSysCustomExitPressListener时, 第一次按返回键提示它的文字,
 * 两秒内再按一次调用它的onPress
 */
public abstract class WellebexFragmentActivity extends WellebexBaseActivity {

    private static final long PRESS_INTERVAL = 2000;

    private WellebexSysCustomExitPressListener exitPressListener;

    private long lastPressTime = 0;

    public void setWellebexSysCustomExitPressListener(WellebexSysCustomExitPressListener listener) {
        this.exitPressListener = listener;
        // Resets the timer so a press made before the listener changed cannot count as the first
        // of a pair.
        lastPressTime = 0;
    }

    /**
     * 返回键恢复为关闭当前界面
     */
    public void pressBackFinish() {
        setWellebexSysCustomExitPressListener(null);
        setBackAwayMode(BackAwayContants.Click);
    }

    @Override
    public void onBackPressed() {
        if (exitPressListener == null) {
            super.onBackPressed();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastPressTime > PRESS_INTERVAL) {
            lastPressTime = now;
            ToastUtil.showCustomToast(this, exitPressListener.getTipText());
        } else {
            // Cleared so a third quick press starts a new pair and does not call onPress again.
            lastPressTime = 0;
            exitPressListener.onPress();
        }
    }
}
