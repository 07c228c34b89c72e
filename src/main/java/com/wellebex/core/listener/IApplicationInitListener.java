/*
 * Hook that receives the Application object to set up app-wide state.
 */
package com.wellebex.core.listener;

import android.app.Application;

/**
 * 应用启动时的初始化, 由WellebexApplication按配置的类名创建并调用
 */
public interface IApplicationInitListener {

    void initApplication(Application application);
}
