/*
 * Counts tasks for a BaseNotificationService, starting at zero. increase and decrease change count
 * inside synchronized(this), so concurrent calls on one tracker do not lose updates; nothing
 * bounds the value.
 */
package com.wellebex.push.service;

import com.ali.fixHelper;

/**
 * 辅助类，用于跟踪新增和减少
 * 
 * 任务数
 * 
 */
public class TaskTracker {
	
	public int count;
	BaseNotificationService notificationService;

	// 由 fixHelper 绑定本类的 native 方法
	static {
		fixHelper.fixfunc(new int[]{5428, 5429, 5430});
	}
	

	public TaskTracker(BaseNotificationService notificationService) {
		super();
	    this.notificationService=notificationService;
		this.count = 0;
	}


	public void increase() {
		synchronized (this) {
			count++;
		}
	}

	
	public void decrease() {
		synchronized (this) {
			count--;
		}
	}

}
