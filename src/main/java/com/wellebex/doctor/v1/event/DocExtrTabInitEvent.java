/*
 * Immutable event holding a tab position; nothing here checks that the index is in range.
 */
package com.wellebex.doctor.v1.event;

/**
 * 医生详情的页签被选中(或需要初始化)
 */
public class DocExtrTabInitEvent {
	private final int position;

	public DocExtrTabInitEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
