/*
 * Extra keys that carry registration payment details between screens. The success screen reads the
 * same names the payment screen receives, so renaming a key on one side breaks that handoff.
 */
package com.wellebex.bridge.contants;

/**
 * 界面之间传递的extra名(挂号支付成功页, 与挂号支付页传入的参数同名)
 */
public class IntentContants {
    public static final String EXTRA_REGID = "regDetailId";
    public static final String EXTRA_REGTYPE = "appointmentDayType";
    public static final String EXTRA_COST = "regDetailCost";
    public static final String EXTRA_ORDERID = "regDetailOrderId";
    public static final String EXTRA_PAYTIME = "regDetailPayTime";
    public static final String EXTRA_PAYTYPE = "regDetailPayType";
    public static final String EXTRA_PAYCHANNEL_NAME = "regDetailPayChannelName";
}
