/*
 * Interface through which a doctor or clinic detail screen reports that notice's height.
 */
package com.wellebex.doctor.v1.listener;

/**
 * 排班筛选上方的提示高度, 由医生或门诊详情界面提供
 */
public interface IResetDocNoticeListner {
	int getNoticeHeight();
}
