/*
 * Date text for display. One method cuts a full timestamp string down to its date. The other
 * renders epoch milliseconds relative to the current day. Both use the China locale with fixed
 * patterns.
 */
package com.wellebex.interrogationnet.v1.util;

import android.content.Context;

import com.wellebex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 问诊的日期格式
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" 取日期部分; 空值或格式不符时原样返回
     */
    public static String changeYMDHMS_TO_YMD(String time) {
        // Ten characters is the length of the yyyy-MM-dd part, so anything shorter skips parsing
        // entirely.
        if (time == null || time.length() < 10) {
            return time;
        }
        try {
            // For example, "2016-03-05 14:20:00" parses and is reformatted to "2016-03-05".
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (Exception e) {
            // A ParseException or any other failure falls back to the input unchanged.
            return time;
        }
    }

    /**
     * 聊天的时间: 今天只显示时分, 昨天显示"昨天 时分", 更早显示日期与时分
     */
    public static String formateTime(Context context, long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(then.getTime());
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // The day difference is only taken inside the same calendar year. A Dec 31 time seen
            // on Jan 1 falls through to the full date format. A later time in the same year gives
            // a negative difference and also reaches the full format.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hm;
            }
            if (days == 1) {
                return context.getString(R.string.wellebex_interrogationnet_yesterday) + " " + hm;
            }
        }
        // Reached for a different year or for a gap of two or more days, e.g. "2016-03-05 14:20".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(then.getTime());
    }
}
