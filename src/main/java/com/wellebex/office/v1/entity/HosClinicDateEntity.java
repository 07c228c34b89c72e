/*
 * Turns a clinic date response into a list of selectable day entries, each pairing the getYYYYMMDD
 * value with a display text, and can then pull the display texts out into a string list. The first
 * parseData starts from the response's now date and count. The second takes that result and feeds
 * a string picker.
 */
package com.wellebex.office.v1.entity;

import com.wellebex.core.util.Handler_Time;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HosClinicDateEntity {

	private String value;
	private String txt;

	public HosClinicDateEntity() {
	}

	public HosClinicDateEntity(String value, String txt) {
		this.value = value;
		this.txt = txt;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	/**
	 * 解析日期数据
	 */
	public static List<HosClinicDateEntity> parseData(HosClinicDateRes hosClinicDateRes) {
		List<HosClinicDateEntity> result = new ArrayList<>();
		// 数据判空
		if(hosClinicDateRes != null){
			String now= hosClinicDateRes.getNow();
			int count = hosClinicDateRes.getCount();
			// Nothing is built when now is missing or count is 0; a negative count also yields no
			// entries, since the loop never runs.
			if(now!=null&&count!=0) {
				// Any parsing or formatting failure ends the loop without a report and keeps the
				// entries already added.
				try {
					Handler_Time nowDate = Handler_Time.getInstance(now);
					for (int i = 0; i <count ; i++) {
						// The day is advanced before it is read, so the first entry is the day
						// after now: with now on the 10th and count 3, the entries are the 11th,
						// 12th and 13th.
						nowDate.getCalendar().add(Calendar.DAY_OF_MONTH,1);
						// Builds text as month-day followed by a space and the weekday, in that
						// order.
						String txt = new StringBuffer(nowDate.getMonthStr()).append("-").append(nowDate.getDayStr()).append(" ").append(nowDate.getDayOfWeekStr()).toString();
						result.add(new HosClinicDateEntity(nowDate.getYYYYMMDD(), txt));
					}
				}catch (Exception e){
				}

			}
		}
		// Never null; an empty list means missing input or an early failure.
		return result;
	}

	/**
	 * 解析日期数据
	 */
	public static ArrayList<String> parseData(List<HosClinicDateEntity> hosClinicDateEntity) {
		ArrayList<String> result = new ArrayList<>();
		// 数据判空
		if(hosClinicDateEntity != null){
			// Keeps the input order, so index i of the result matches entry i of the input.
			for (int i = 0; i <hosClinicDateEntity.size() ; i++) {
				result.add(hosClinicDateEntity.get(i).getTxt());
			}
		}
		return result;
	}
	@Override
	public String toString() {
		return "HosClinicDateEntity [value=" + value + ", txt=" + txt + "]";
	}
}
