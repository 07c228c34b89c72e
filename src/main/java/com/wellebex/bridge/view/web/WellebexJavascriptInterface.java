package com.wellebex.bridge.view.web;

/**
 * 注入网页的Javascript接口对象的基类, 由WellebexWebViewClient持有
 */
public class WellebexJavascriptInterface {
}
