/*
 * Carries one reply string back; its text format is up to the caller.
 */
package com.wellebex.core.jsbridge;

/**
 * JS桥的回调: 把结果交回页面或调用方
 */
public interface WellebexCallBackFunction {

    void onCallBack(String data);
}
