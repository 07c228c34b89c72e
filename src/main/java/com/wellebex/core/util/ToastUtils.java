/*
 * Shows a short system toast; call it from a thread with a Looper, normally the main thread.
 */
package com.wellebex.core.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 系统Toast
 */
public class ToastUtils {

    /** 短时显示 */
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
