/*
 * Supplies one process-wide session handler. After CloudUtil.callBack parses a response, it asks
 * this handler whether session work is needed and, if so, lets the handler take the response.
 * getInstance builds the handler on its first call by loading the class named in a string
 * resource. If that load or instantiation throws, a built-in fallback is used that never asks for
 * session work, so once set the instance is never null.
 */
package com.wellebex.net.manager;

import android.content.Context;

import com.wellebex.net.R;
import com.wellebex.net.factory.base.DataSecurityFactory;
import com.wellebex.net.listener.IHttpResponseListener;
import com.wellebex.net.param.RequestEntity;
import com.wellebex.net.param.ResponseEntity;

/**
 * session操作管理器(工厂方法)
 */
public abstract class SessionManager {
    /**
     * needOperation returns this when no session work is needed, and callBack then hands the
     * response straight to the listener.
     */
    public static final int ERROR_CODE_NONE = 0;

    /**
     * 判断是否需要进行session操作
     * 
     * @param res 响应数据实体
     * @return 0 不需要操作
     */
    public abstract int needOperation(ResponseEntity res);

    /**
     * session操作
     * 
     * @param res 响应数据实体
     * @param callBack 外部处理回调
     * @param req 请求实体对象
     * @param securityFactory 加解密工厂类对象
     * @param sessionOperaType session判断结果
     * @return 是否已处理，返回false时进行外部回调
     */
    public abstract boolean operation(ResponseEntity res, IHttpResponseListener callBack, RequestEntity req,
                                      DataSecurityFactory securityFactory, int sessionOperaType);

    /**
     * volatile so the double-checked locking in getInstance lets other threads see a fully built
     * instance.
     */
    private static volatile SessionManager sessionManager;

    /**
     * The context is read only while the instance is still null; later calls return the cached
     * handler whatever context they pass.
     */
    public static SessionManager getInstance(Context context) {
        if (sessionManager == null) {
            synchronized (SessionManager.class) {
                if (sessionManager == null) {
                    try {
                        // The resource must name a class with an accessible no-arg constructor
                        // that extends SessionManager. A missing class, a failing constructor or a
                        // wrong type (ClassCastException on the cast) all fall into the catch
                        // below.
                        Class<?> keySessionManagerClazz = Class.forName(context
                                .getString(R.string.wellebex_app_session_manager));
                        sessionManager = (SessionManager) keySessionManagerClazz.newInstance();
                    } catch (Exception e) {
                        // Fallback: needOperation returns 0 (ERROR_CODE_NONE) and operation
                        // returns false, so every response reaches the outer callback unchanged.
                        sessionManager = new SessionManager() {

                            @Override
                            public int needOperation(ResponseEntity res) {
                                return 0;
                            }

                            @Override
                            public boolean operation(ResponseEntity res, IHttpResponseListener callBack,
                                                     RequestEntity req, DataSecurityFactory securityFactory, int operationType) {
                                return false;
                            }
                        };
                    }
                }
            }
        }
        return sessionManager;
    }
}
