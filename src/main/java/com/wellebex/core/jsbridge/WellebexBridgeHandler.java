/*
 * A handler gets the raw request text and answers by calling function.
 */
package com.wellebex.core.jsbridge;

/**
 * 处理页面经JS桥发来的一个请求, 结果经function交回
 */
public interface WellebexBridgeHandler {

    void handler(String data, WellebexCallBackFunction function);
}
