/*
 * Returns the notice text for the pay-success page. Only regType equal to
 * AppointmentRegVo.REG_TYPE_APPOINT gets the appointment notice; every other value gets the
 * same-day notice.
 */
package com.wellebex.register.v1.contants;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.v1.response.register.AppointmentRegVo;

/**
 * 支付成功页的提示文字
 */
public class PaySucTemDatum {

	/**
	 * @param regType 挂号类型(1 预约 2 当日)
	 */
	public static String buildTemDatum(int regType) {
		return Ioc.getIoc().getApplication().getString(regType == AppointmentRegVo.REG_TYPE_APPOINT
				? R.string.wellebex_reg_paysuc_appoint_notice : R.string.wellebex_reg_paysuc_today_notice);
	}
}
