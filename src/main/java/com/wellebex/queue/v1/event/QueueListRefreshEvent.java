package com.wellebex.queue.v1.event;

/**
 * 排队列表需要重新加载(如收到叫号提醒后)
 */
public class QueueListRefreshEvent {
}
