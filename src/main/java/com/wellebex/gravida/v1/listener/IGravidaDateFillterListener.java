/*
 * Used by GravidaDateDialog, whose OK button closes it only on a true return.
 */
package com.wellebex.gravida.v1.listener;

/**
 * 日期选择框选好日期的回调: 年(yyyy)、月(MM)、日(dd); 返回true时关闭选择框
 */
public interface IGravidaDateFillterListener {

	boolean onDateSelectResult(String selectedYear, String selectedMonth, String selectedDay);
}
