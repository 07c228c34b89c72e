/*
 * Turns a string of epoch milliseconds into short labels for notification rows, taking the field
 * strings from Handler_Time. Any parse or formatting failure is swallowed, so callers get an empty
 * string and never an exception.
 */
package com.wellebex.message.v1.util;

import com.wellebex.core.util.Handler_Time;

import java.util.Calendar;

public class NotificationTimeUtil {
	
	public static String getFormattedDay(String date) {
		String result = "";
		try {
			Long dateMill = Long.parseLong(date);
			Handler_Time ht = null;
			ht = Handler_Time.getInstance(dateMill);
			result = ht.getMMDDLabel();
		} catch (Exception e) {
		}
		return result;
	}

	public static String getFormattedDate(String date) {
		String result = "";
		try {
			Long dateMill = Long.parseLong(date);
			Calendar cal = Calendar.getInstance();
			//先得到今天的时间戳
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// This is midnight at the start of the current day in the default time zone. The
			// branches below compare the timestamp against it.
			long todayMill = cal.getTimeInMillis();
			//得到year
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DATE, 1);
			Handler_Time ht = null;
			ht = Handler_Time.getInstance(dateMill);
			if(dateMill > todayMill){	//今天
				result = new StringBuffer(ht.getHourStr()).append(":").append(ht.getMinuteStr()).toString();
			}
			else if(dateMill > todayMill - 24 * 60 * 60 * 1000){	//昨天
				result = new StringBuffer("昨天").append(" ").append(ht.getHourStr()).append(":").append(ht.getMinuteStr()).toString();
			}
			else{
				result = new StringBuffer(ht.getYYYYMMDD()).append(" ").append(ht.getHourStr()).append(":").append(ht.getMinuteStr()).toString();
			}
		} catch (Exception e) {
		}
		return result;
	}
}
