/*
 * Immutable one-flag event; the flag is fixed when it is built, so every change of load state
 * needs a new instance.
 */
package com.wellebex.doctor.v1.event;

/**
 * 排班列表正在加载(true)或加载结束(false), 筛选框据此禁用或启用
 */
public class DocClinicLoadEvent {
	private final boolean loading;

	public DocClinicLoadEvent(boolean loading) {
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}
}
