package com.wellebex.queue.v1.listener;

/**
 * 排队列表项的叫号提醒开关
 */
public interface IQueueStatusChangeListener {

    /**
     * 打开提醒
     *
     * @param maxAdvanceNum 最多可提前的号数(与当前号的差距)
     */
    void addQueue(String queueId, String queuePatNum, int maxAdvanceNum);

    /**
     * 关闭提醒
     */
    void delQueue(String queueId, String queuePatNum);
}
