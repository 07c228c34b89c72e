/*
 * Shows messages as a SuperToast with a white background and short duration by default, skipping a
 * null context or blank text without error.
 */
package com.wellebex.base.util;

import android.content.Context;

import com.wellebex.core.util.Handler_String;
import com.wellebex.ui.supertoasts.SuperToast;

/**
 * 自定义Toast
 */
public class ToastUtil {

    public static void showCustomToast(Context context, int strRes) {
        // The null check comes before the resource lookup, which would otherwise need the context.
        if (context != null) {
            showCustomToast(context, context.getString(strRes));
        }
    }

    public static void showCustomToast(Context context, String msg) {
        showCustomToast(context, msg, SuperToast.Background.WHITE, SuperToast.Duration.SHORT);
    }

    public static void showCustomToast(Context context, String msg, int background, int duration) {
        // 空内容不提示
        if (context == null || Handler_String.isBlank(msg)) {
            return;
        }
        SuperToast superToast = new SuperToast(context.getApplicationContext());
        superToast.setText(msg);
        superToast.setBackground(background);
        superToast.setDuration(duration);
        superToast.show();
    }
}
