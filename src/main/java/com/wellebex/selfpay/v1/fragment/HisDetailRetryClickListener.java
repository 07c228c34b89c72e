/*
 * Sends the detail request again by calling getHistroyDetailHttp on the fragment held by the
 * request listener. That call starts progress again and creates a fresh request listener.
 */
package com.wellebex.selfpay.v1.fragment;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

/**
 * 加载失败后点击重新请求详情
 */
class HisDetailRetryClickListener extends OnClickEffectiveListener {

    final HisDetailRequestListener requestListener;

    HisDetailRetryClickListener(HisDetailRequestListener requestListener)
    {
        super();
        this.requestListener = requestListener;
    }

    @Override
    public void onClickEffective(View v)
    {
        requestListener.fragment.getHistroyDetailHttp();
    }
}
