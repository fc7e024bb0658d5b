/*
 * Gives the current Unix time in seconds and formats a seconds value with a SimpleDateFormat
 * pattern in the default time zone.
 */
package com.weldazo.download.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeUtils
{
    public static long getUnixTimeSeconds()
    {
        // getTimeInMillis counts from the epoch whatever the calendar's zone, so the GMT zone does
        // not change the result.
        Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "GMT"));
        return cal.getTimeInMillis()/1000;
    }

    /**
     * 把以秒为单位的时间转换成声明的格式
     */
    public static String formatTime(long time, String timeFormatTemplate){
    	long timezoneOffset = TimeZone.getDefault().getRawOffset(); 
    	// The input is in seconds, so it is scaled to milliseconds; 90 becomes 90000.
    	Date d = new Date(time * 1000);
    	SimpleDateFormat sp = new SimpleDateFormat(timeFormatTemplate);
    	return sp.format(d);
    }
}
