/*
 * Bean for a page request to open a native screen. It holds a NativeModule choice and a loose
 * parameter map.
 */
package com.wellebex.article.v1.web.entity.request;

import com.wellebex.article.v1.web.entity.request.base.JsBaseEntity;

import java.util.Map;

/**
 * 网页要打开的原生界面: module 与参数(WEB 时参数有 url)
 */
public class JsNativeEntity extends JsBaseEntity {

	private NativeModule module;

	/**
	 * The values are untyped, so readers must check each entry's type before they use it.
	 */
	private Map<String, Object> param;

	public NativeModule getModule() {
		return module;
	}

	public void setModule(NativeModule module) {
		this.module = module;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	/**
	 * 可打开的原生界面
	 */
	public enum NativeModule {
		WEB, LOGIN, WIKI, MAIN
	}
}
