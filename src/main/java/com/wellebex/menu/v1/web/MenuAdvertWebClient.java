package com.wellebex.menu.v1.web;

import com.wellebex.bridge.view.web.WellebexWebViewClient;

/**
 * 声明页的网页客户端
 */
public class MenuAdvertWebClient extends WellebexWebViewClient {
}
