/*
 * The type argument selects which kind of date the tab should report, from GravidaRequestManager's
 * enum.
 */
package com.wellebex.gravida.v1.listener;

import com.wellebex.netbus.v1.request.GravidaRequestManager;

/**
 * 预产期设置页的各Tab: 取该Tab选好的日期(yyyy-MM-dd), 没选时为null
 */
public interface IGravidaEddSelectListener {

	String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums type);
}
