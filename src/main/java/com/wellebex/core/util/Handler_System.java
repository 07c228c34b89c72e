/*
 * Reads device and package facts through the Application held by Ioc, so Ioc must have its
 * application set before any of these methods runs.
 */
package com.wellebex.core.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.wellebex.core.app.Ioc;

/**
 * 系统与本应用信息
 */
public class Handler_System {

    /** dp转px(四舍五入) */
    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * Ioc.getIoc().getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 本应用的版本名(versionName); 取不到时为null */
    public static String getAppVersionNumber() {
        Application app = Ioc.getIoc().getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 该包名的应用是否已安装 */
    public static boolean isAppInstalled(String packageName) {
        try {
            // The returned PackageInfo is discarded; only whether the lookup throws
            // NameNotFoundException decides the result.
            Ioc.getIoc().getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 清单中 application 的 meta-data 值
     * 
     * @param keyResId
     *            meta-data 名称的字符串资源
     * @return 没有时为null
     */
    public static String getAppMetaData(int keyResId) {
        Application app = Ioc.getIoc().getApplication();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            // The meta-data name comes from a string resource, and the Bundle value may be a
            // number, boolean or string, so toString gives its text: an integer 10 becomes "10".
            Object value = info.metaData.get(app.getString(keyResId));
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
