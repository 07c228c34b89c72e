package com.wellebex.register.v1.contants;

/**
 * 打开挂号详情等界面的来源
 */
public class IntentSourceFlag {
	/** 来自挂号列表 */
	public static final int FROM_ACTIVITY_REGLIST = 1;
	/** 来自挂号或支付成功页 */
	public static final int FROM_ACTIVITY_REGANDPAYSUCCESS = 2;
}
