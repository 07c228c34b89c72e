/*
 * Exposes the app display metrics for screen size and converts dp to px.
 */
package com.wellebex.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.wellebex.core.app.Ioc;

/**
 * 屏幕尺寸(像素)
 */
public class PixValue {

    /** 屏幕的显示参数 */
    public static DisplayMetrics m = Ioc.getIoc().getApplication().getResources().getDisplayMetrics();

    /** 屏幕宽度 */
    public static int width() {
        // m is read when the class first loads, so Ioc must already hold the application by then;
        // width and height both read that one object.
        return m.widthPixels;
    }

    /** 屏幕高度 */
    public static int height() {
        return m.heightPixels;
    }

    /** dp转px(四舍五入) */
    public static int dip2px(Context context, int dp) {
        // Unlike m, this uses the given context's density; adding 0.5 rounds to nearest.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
