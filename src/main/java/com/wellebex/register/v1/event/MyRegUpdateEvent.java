package com.wellebex.register.v1.event;

/**
 * 挂号订单有变化(新挂号、支付、取消), 订单列表与详情据此刷新
 */
public class MyRegUpdateEvent {
}
