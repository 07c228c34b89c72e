/*
 * Wraps a single NetEase IM controller in a lazily created singleton that also listens for app
 * user login and logout. The controller is created only if the stored boolean "appMustUserIm" is
 * true when the singleton is first built. In that case it gets the application context and is told
 * to log in. Otherwise it stays null, and every forwarding method below does nothing. User status
 * events from the user manager map onto IM login and logout. The other methods pass messages,
 * history requests and observers straight through to the controller.
 */
package com.wellebex.multimedia.manager;

import android.content.Context;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

public class MultimediaIMManager implements IUserStatusListener{
	private static volatile MultimediaIMManager imManager = null;
	/**
	 * Static and set at most once, inside the first getInstance call; null means IM is off for
	 * this process, so each method checks it before use.
	 */
	private static MultimediaIMForNimController nimController;


	/**
	 * Double-checked locking: the volatile field is written only after registration and controller
	 * setup finish, so a thread that sees a non-null instance also sees the controller. Later
	 * calls skip the lock and the preference check, so changing "appMustUserIm" afterwards has no
	 * effect here.
	 */
	public static MultimediaIMManager getInstance() {
		if (imManager == null) {
			synchronized (MultimediaIMManager.class) {
				if (imManager == null) {
					MultimediaIMManager manager = new MultimediaIMManager();
					// Registering the new instance lets later user login and logout events reach
					// onUserLogin and onUserLogout below.
					WellebexUserManager.getInstance().register(manager);
					if (SharedPreferencesUtil.getXmlBooleanData("appMustUserIm")){
						Context context = Ioc.getIoc().getApplication().getApplicationContext();
						nimController = MultimediaIMForNimController.getInstance();
						nimController.setIMContext(context);
						nimController.loginIMServer();
					}
					imManager = manager;
				}
			}
		}
		return imManager;
	}

	@Override
	public void onUserLogin() {
		loginIMServer();
	}

	@Override
	public void onUserLogout() {

		logoutIMServer();
	}

	/**
	 * 获取IM链接
	 */
	public void loginIMServer() {
		if (nimController != null) {
			nimController.loginIMServer();
		}
	}

	/**
	 * 获取IM链接
	 */
	public void loginIMServer(MultimediaIMLoginCallback callBack) {
		if (nimController != null) {
			// The callback is attached to the object returned by the login call, so it is set
			// after the login request has been issued.
			nimController.loginIMServer().setIMLoginCallBack(callBack);
		}
	}

	/**
	 * 登出IM
	 */
	public void logoutIMServer() {
		if (nimController != null) {
			nimController.logoutIMServer();
		}
	}

	/**
	 * 登出IM 但是不清空Sdk内部的用户信息
	 */
	public void logoutIMServerWithOutClearUser() {
		if (nimController != null) {
			nimController.logoutIMServer(false);
		}
	}

	/**
	 * 注册接收消息监听
	 * 
	 * @param callback
	 */
	public void registerIMObserver(MultimediaIMMessageCallBack callback) {
		if (nimController != null) {
			nimController.registerIMObserver(callback);
		}
	}

	/**
	 * 移除注册接收消息监听
	 * 
	 * @param callback
	 */
	public void unRegisterIMObserver(MultimediaIMMessageCallBack callback) {
		if (nimController != null) {
			nimController.unRegisterIMObserver(callback);
		}
	}

	/**
	 * 拉取历史消息
	 * 
	 * @param time
	 * @param pageSize
	 */
	public void pullMessageHistory(long time, int pageSize, String mine) {
		if (nimController != null) {
			nimController.pullMessageHistory(time, pageSize, mine);
		}
	}

	/**
	 * 拉取某一时间段
	 * 
	 * @param starttime
	 * @param endtime
	 * @param pageSize
	 * @param mine
	 */
	public void pullMessageHistory(long starttime, long endtime, int pageSize, String mine) {
		if (nimController != null) {
			nimController.pullMessageHistory(starttime, endtime, pageSize, mine);
		}
	}

	/**
	 * 发送文本消息
	 * 
	 * @param entity
	 */

	public void sendTextMessage(MultimediaChatTextEntity entity) {
		if (nimController != null) {
			nimController.sendTextMessage(entity);
		}
	}

	/**
	 * 发送图片消息
	 * 
	 * @param entity
	 */

	public void sendImageMessage(MultimediaChatPicEntity entity) {
		if (nimController != null) {
			nimController.sendImageMessage(entity);
		}
	}

	/**
	 * 发送语音消息
	 * 
	 * @param entity
	 */

	public void sendAudioMessage(MultimediaChatAudioEntity entity) {
		if (nimController != null) {
			nimController.sendAudioMessage(entity);
		}
	}

	/**
	 * 发送表情消息
	 * 
	 * @param entity
	 */

	public void sendEmojiMessage(MultimediaChatEmojiEntity entity) {
		if (nimController != null) {
			nimController.sendEmojiMessage(entity);
		}
	}

	/**
	 * 发送自定义消息
	 * 
	 * @param message
	 */

	public void sendCustomMessage(BaseCustomMessageEntity message) {
		if (nimController != null) {
			nimController.sendCustomMessage(message);
		}
	}

	/**
	 * 修改一些其他信息
	 * 
	 * @param params
	 * @param objs
	 */
	public void setSendOtherInfo(Long params, String... objs) {
		if (nimController != null) {
			nimController.setSendOtherInfo(params, objs);
		}
	}

	/**
	 * 登陆监听
	 */
	public void loginStatusObserver() {
		if (nimController != null) {
			nimController.loginStatusObserver();
		}
	}

	/**
	 * 判断是否需要断线重连
	 * 
	 * @return true 需要继续重连
	 */
	public boolean isNeedLogin() {
		// With no controller this reports true, the same answer as a controller that still needs
		// to log in.
		return nimController == null ? true : nimController.isNeedLogin();
	}
}
