package com.wellebex.register.v1.event;

/**
 * 挂号订单被删除
 */
public class MyRegDeleteEvent {
}
