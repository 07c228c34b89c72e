package com.wellebex.bridge.contants;

import com.wellebex.core.app.Ioc;

/**
 * 各模块界面的 intent action：包名.模块.v版本.类名
 */
public class ActionContants {

    /**
     * 在各 *ActionContants 枚举初始化时调用，此前 Ioc 须已持有 application。
     * 如包名 p、模块 article、版本 1、类名 ArticleModuleActivity 得 p.article.v1.ArticleModuleActivity
     */
    public static String actionName(String module, int version, String className) {
        return new StringBuffer(Ioc.getIoc().getApplication().getPackageName())
                .append(".")
                .append(module)
                .append(".")
                .append("v").append(version)
                .append(".")
                .append(className).toString();
    }
}
