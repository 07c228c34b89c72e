/*
 * Logout-finished hook; LoginTaskOwner implements it and passes itself to its logout task.
 */
package com.netease.nimlib.service.impl;

/**
 * 处理注销结果。
 */
interface AuthTaskOwner {

	void onLogout();
}
