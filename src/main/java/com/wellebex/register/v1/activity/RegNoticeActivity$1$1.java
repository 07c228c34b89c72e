/*
 * Keeps a reference to the enclosing click listener and declares the onFail and the two onSuccess
 * callbacks of IHttpRequestListener as native methods, so none of their bodies are written in
 * Java.
 */
package com.wellebex.register.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class RegNoticeActivity$1$1
  implements IHttpRequestListener
{
    RegNoticeActivity$1 this$1;

    static
    {
        fixHelper.fixfunc(new int[]{6913, 6914, 6915, 6916});
    }

    RegNoticeActivity$1$1(RegNoticeActivity$1 clickListener)
    {
        this.this$1 = clickListener;
    }

    @Override
    public native void onFail(String error, String msg);

    public native void onSuccess(Boolean result, List<Boolean> list, String msg);

    @Override
    public native void onSuccess(Object result, List list, String msg);
}
