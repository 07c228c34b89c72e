/*
 * Wraps one Calendar with parse, build and format helpers. Factories start from now, from a
 * millisecond stamp, from text tried against PATTERNS, or from year/month/day strings. An instance
 * is changed in place by set, while getTimeHandlerNextDays works on a cloned calendar and returns
 * a new instance. A failed text parse leaves calendar null, and then only getCalendar and getDate
 * are usable.
 */
package com.wellebex.core.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具, 包装一个Calendar. 月份为1-12
 */
public class Handler_Time {

    /** getInstance(String)能解析的格式, 须整串相符 */
    private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd" };

    private static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    /** 不能解析的时间为null */
    private final Calendar calendar;

    private Handler_Time(Calendar calendar) {
        this.calendar = calendar;
    }

    /** 当前时间 */
    public static Handler_Time getInstance() {
        return new Handler_Time(Calendar.getInstance());
    }

    /** 毫秒时间戳 */
    public static Handler_Time getInstance(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        return new Handler_Time(c);
    }

    /**
     * 解析时间文本(见PATTERNS). 为null或不能解析时, 返回的对象getDate()为null, 其余取值会抛出异常
     */
    public static Handler_Time getInstance(String time) {
        if (time != null) {
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(time.trim(), position);
                // ParsePosition lets parse stop early without throwing; comparing its index with
                // the trimmed length demands a full match, so text with extra trailing characters
                // fails this pattern and the loop goes on to the next one in array order.
                if (date != null && position.getIndex() == time.trim().length()) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    return new Handler_Time(c);
                }
            }
        }
        return new Handler_Time(null);
    }

    /** 某年某月的1日 */
    public static Handler_Time getInstance(String year, String month) {
        return getInstance(year, month, "1");
    }

    /** 某年某月某日 0点 */
    public static Handler_Time getInstance(String year, String month, String day) {
        Calendar c = Calendar.getInstance();
        // Without clear, the hour, minute, second and millisecond of the current moment would stay
        // in the result.
        c.clear();
        // Calendar months start at 0, hence month minus 1; this calendar is lenient, so month "13"
        // rolls into January of the next year, and non-numeric text throws NumberFormatException.
        c.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()));
        return new Handler_Time(c);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public Date getDate() {
        return calendar == null ? null : calendar.getTime();
    }

    public long getTimeInMillis() {
        // Throws NullPointerException on an instance from a failed parse, as does every getter
        // below that reads calendar.
        return calendar.getTimeInMillis();
    }

    public long getTimeInSeconds() {
        return calendar.getTimeInMillis() / 1000;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** 1-12 */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** 当月的天数 */
    public int getMaxDayOfTheMonth() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 设置Calendar的某一字段 */
    public void set(int field, int value) {
        // Changes this instance in place; the calendar is lenient, so an out-of-range value rolls
        // over into the neighbouring fields.
        calendar.set(field, value);
    }

    public String getYearStr() {
        return String.valueOf(getYear());
    }

    /** 两位, 如 "03" */
    public String getMonthStr() {
        return twoDigits(getMonth());
    }

    public String getDayStr() {
        return twoDigits(getDay());
    }

    public String getHourStr() {
        return twoDigits(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public String getMinuteStr() {
        return twoDigits(calendar.get(Calendar.MINUTE));
    }

    public String getSecondStr() {
        return twoDigits(calendar.get(Calendar.SECOND));
    }

    /** 周日..周六 */
    public String getDayOfWeekStr() {
        // Calendar numbers Sunday 1 through Saturday 7, so minus 1 indexes WEEK_DAYS from 0.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 如 "03月08日" */
    public String getMMDDLabel() {
        return getMonthStr() + "月" + getDayStr() + "日";
    }

    /** yyyy-MM-dd */
    public String getYYYYMMDD() {
        return toString("yyyy-MM-dd");
    }

    /** days天前的日期, yyyy-MM-dd; 本对象不变 */
    public String getYYYYMMDDPreDays(int days) {
        return getTimeHandlerNextDays(-days).getYYYYMMDD();
    }

    /** days天后的时间(新对象) */
    public Handler_Time getTimeHandlerNextDays(int days) {
        // Cloning keeps this instance unchanged; add carries across month and year ends, and a
        // negative count goes backwards, which getYYYYMMDDPreDays relies on.
        Calendar c = (Calendar) calendar.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new Handler_Time(c);
    }

    /** 按格式输出 */
    public String toString(String pattern) {
        // Uses the default locale, so text fields such as month names follow the device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    private static String twoDigits(int value) {
        // Pads only single digits: 3 becomes "03" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
