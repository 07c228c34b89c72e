package com.wellebex.user.v1.listener;

import android.os.Bundle;

/**
 * 注册各步骤完成后通知注册界面, 由 Bundle 中的 key 决定下一步
 */
public interface IUserRegisterListener {
	void onDoRegisterEvent(Bundle param);
}
