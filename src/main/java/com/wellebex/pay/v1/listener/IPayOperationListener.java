/*
 * Lets the host start a payment, either with no arguments or with a partly filled PayTaskInfo.
 */
package com.wellebex.pay.v1.listener;

import com.wellebex.pay.v1.entity.PayTaskInfo;

/**
 * 宿主界面发起支付，由PayFragment实现
 */
public interface IPayOperationListener {

    void startPayTask();

    /**
     * @param payTaskInfo 宿主填写的部分参数(金额、倒计时等)
     */
    void startPayTask(PayTaskInfo payTaskInfo);
}
