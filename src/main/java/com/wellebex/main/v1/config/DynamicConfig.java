/*
 * Background refresh of the hospital's system parameters. It sends the md5 of what is stored
 * locally. Only when the callback returns data does it rewrite the SysConfigDB table and store the
 * new md5. Callback results arrive asynchronously through IHttpRequestListener.
 */
package com.wellebex.main.v1.config;

import android.content.Context;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.db.SysConfigDB;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.SysConfigPageRes;

import java.util.List;

/**
 * 医院配置(系统参数)的后台更新：带上本地参数的md5 请求，有变化时替换数据库中的参数
 */
public class DynamicConfig {

	/**
	 * Passed on to the request manager for each update call.
	 */
	private Context context;

	public DynamicConfig(Context context) {
		this.context = context;
	}

	public void updateDynamicConfig() {
		// The md5 saved after the last successful rewrite of the parameter table.
		String md5 = SharedPreferencesUtil.getXmlStringData("hundsunDynamicParamConfigMd5");
		// With no rows stored, the saved md5 is dropped, so the request never claims a copy the
		// database does not hold.
		if (Ioc.getIoc().getDb().findFirst(Selector.from(SysConfigDB.class).limit(1)) == null) {
			md5 = null;
		}
		MainRequestManager.getSysConfigV2Res(context, null, null, null, md5, new IHttpRequestListener<SysConfigPageRes>() {
			@Override
			public void onSuccess(SysConfigPageRes data, List<SysConfigPageRes> dataList, String html) {
				// data 为 null 表示参数未变化
				if (data != null) {
					List<SysConfigDB> sysConfigDBs = SysConfigDB.parseData(data.getCommonParamVos());
					// The table is cleared first so no stale rows from the old set remain. It
					// stays empty when parsing yields null.
					Ioc.getIoc().getDb().deleteAll(SysConfigDB.class);
					if (sysConfigDBs != null) {
						Ioc.getIoc().getDb().saveAll(sysConfigDBs);
					}
					// Saved after the table is rewritten, so the next call sends the md5 of what
					// the database now holds.
					SharedPreferencesUtil.setData("hundsunDynamicParamConfigMd5", data.getMd5Key());
				}
			}

			@Override
			public void onFail(String kind, String errMsg) {
				// A failure is only logged; the old rows and the old md5 are kept.
				Ioc.getIoc().getLogger().d("更新医院配置失败:" + errMsg);
			}
		});
	}
}
