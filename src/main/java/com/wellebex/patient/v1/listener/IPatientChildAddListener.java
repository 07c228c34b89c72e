package com.wellebex.patient.v1.listener;

import com.wellebex.netbus.v1.config.db.SysEnumDB;

/**
 * 添加就诊人时关系、性别、出生日期选择对话框的回调
 */
public interface IPatientChildAddListener {
	/**
	 * @param selected 选中的关系
	 * @param hasID 关系为子女时"是否有身份证"一列选中的文字，其他关系为 null
	 */
	void onRelationSelect(SysEnumDB selected, String hasID);

	/** @param selectedSex 性别行号(0 女 1 男)，-1 为未选 */
	void onSexSelected(int selectedSex);

	/** 年、月、日，各带"年""月""日"后缀 */
	void onDateSelectResult(String selectedYear, String selectedMonth, String selectedDay);
}
