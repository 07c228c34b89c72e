/*
 * Handles the reply to the appointment-notice request that the confirm page's notice link starts.
 * It always closes the progress dialog. When the reply carries a notice URL, it deletes every
 * cached notice row, saves that URL as the only row and opens the article page on it, so later
 * taps read the URL from the cache through loadNoticeCache instead of calling the server.
 */
package com.wellebex.register.v1.activity;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.core.app.Ioc;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.system.AppointNoticeRes;
import com.wellebex.register.v1.entity.db.AppointNoticeDB;

import java.util.List;

class AppointNoticeCallback implements IHttpRequestListener<AppointNoticeRes> {

    final RegConfirmClickListener listener;

    AppointNoticeCallback(RegConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AppointNoticeRes data, List<AppointNoticeRes> dataList, String html) {
        listener.activity.cancelProgressDialog();
        // A null reply or a null value leaves the cache as it was and opens nothing.
        if (data != null && data.getCateValue() != null) {
            //删除缓存数据
            Ioc.getIoc().getDb().deleteAll(AppointNoticeDB.class);

            //存进数据库
            Ioc.getIoc().getDb().save(new AppointNoticeDB(data.getCateValue()));

            BaseJSONObject param = new BaseJSONObject();
            param.put("articlelUrl", data.getCateValue());
            listener.activity.openNewActivity(ArticleActionContants.ACTION_ARTICLE_MODULE_V1.val(), param);
        }
    }

    @Override
    public void onFail(String kind, String errMsg) {
        // On failure only the dialog closes, and the user can tap the link again.
        listener.activity.cancelProgressDialog();
    }
}
