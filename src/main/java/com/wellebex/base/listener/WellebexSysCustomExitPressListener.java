/*
 * Contract a screen implements to supply the tip text and the action for a two-press back key.
 */
package com.wellebex.base.listener;

/**
 * 自定义返回键处理: 第一次按下提示getTipText, 第二次按下调用onPress
 */
public interface WellebexSysCustomExitPressListener {
    void onPress();

    String getTipText();
}
