/*
 * Carries whether a self-service payment succeeded; the no-argument constructor leaves isSuccess
 * false until setSuccess is called.
 */
package com.wellebex.selfpay.v1.entity.event;

/**
 * 自助缴费成功事件
 */
public class SelfPayEvent {

	private boolean isSuccess;

	public SelfPayEvent() {
	}

	public SelfPayEvent(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

}
