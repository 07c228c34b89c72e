/*
 * Event carrying, as a string, the due date that was just set.
 */
package com.wellebex.gravida.v1.entity.event;

/**
 * 预产期已设置的事件, 带设置的日期
 */
public class GravidaEddSetEvent {

	private String data;

	public GravidaEddSetEvent(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
