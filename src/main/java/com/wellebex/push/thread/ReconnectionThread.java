/*
 * Thread that keeps calling connect on the XmppManager until it reports connected, waiting longer
 * between attempts as they fail. setShouldConnect(true) arms another round, and an interrupt
 * during the wait ends the thread with a reconnectionFailed callback on the manager's Handler.
 */
package com.wellebex.push.thread;

import com.wellebex.push.manager.XmppManager;

/**
 * 重连线程
 * 
 */
public class ReconnectionThread extends Thread {

	private XmppManager xmppManager;
	private int waiting;
	private volatile boolean shouldConnect;

	public ReconnectionThread(XmppManager xmppManager) {
		this.xmppManager = xmppManager;
		this.waiting = 0;
		this.shouldConnect = true;
	}

	/**
	 * 线程工作，未连接时等待一段时间后重连。线程被中断时，调用Connection Listener通知重新连接失败
	 */
	@Override
	public void run() {

		try {

			while (!isInterrupted()) {

				if (shouldConnect) {
					if (!xmppManager.isConnected()) {
						// The delay is read before waiting grows, so attempts 1–10 wait 5 s,
						// attempts 11–20 wait 30 s, and later ones wait 60 s.
						Thread.sleep((waiting()) * 1000L);
						xmppManager.connect();
						waiting++;
					}else{
						// Once connected, the counter resets, so a later round starts again at 5
						// s.
						waiting = 0;
						shouldConnect = false;
					}
				}
			}

		} catch (final InterruptedException e) {


			// 调用connection listener，通知连接失败
			xmppManager.getHandler().post(new Runnable() {
				@Override
				public void run() {
					xmppManager.getConnectionListener().reconnectionFailed(e);
				}
			});
		}
	}

	/**
	 * 计算等待时间，用于下几次重连
	 */
	private int waiting() {
		if (waiting > 19) {
			return 60;// 60 seconds
		} else if (waiting < 10) {
			return 5;// 5 seconds
		} else {
			return 30;// 30 seconds
		}
	}

	/**
	 * 设置是否需要重连
	 * 
	 * @param shouldConnect
	 */
	public void setShouldConnect(boolean shouldConnect) {
		this.shouldConnect = shouldConnect;
	}
}
