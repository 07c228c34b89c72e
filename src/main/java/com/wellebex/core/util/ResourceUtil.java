/*
 * Resolves string resources via the Ioc application; an unknown id throws
 * Resources.NotFoundException.
 */
package com.wellebex.core.util;

import com.wellebex.core.app.Ioc;

/**
 * 读取应用资源
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return Ioc.getIoc().getApplication().getString(resId);
    }
}
