/*
 * Converts counts of seconds into minute:second or hour:minute:second text, formats epoch times as
 * date strings, and shows short Toast messages. The String overloads parse their input and pass
 * the number to the numeric versions. The resource-id tip resolves its text through the context,
 * then calls the String tip.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Parses a decimal string of seconds; non-numeric input throws NumberFormatException.
     */
    public static String displayDuration(String duration) {
        long times = Long.parseLong(duration);
        if (times < 0)
            return "";

        // Minutes are not wrapped at 60, so 3725 seconds gives "62:05".
        return String.format("%02d:%02d", times / 60, times % 60);
    }

    public static String displayDuration(long duration) {
        if (duration < 0)
            return "";

        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    /**
     * For example, 3725 gives hour 1, left 125, min 2 and second 5, so the result is "01:02:05"; a
     * field under 10 gets a literal zero before its %d.
     */
    public static String displayHHMMSS(int times) {
        int hour = times / 3600;
        int left = times % 3600;
        int min = left / 60;
        int second = left % 60;
        StringBuffer sb = new StringBuffer();
        sb.append(hour<10?"0"+"%d":"%d");
        sb.append(":");
        sb.append(min<10?"0"+"%d":"%d");
        sb.append(":");
        sb.append(second<10?"0"+"%d":"%d");
        return String.format(sb.toString(),hour,min,second);
    }


    public static String displayHHMMSS(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return null;
        }
        int times = 0;

        // Drops any fractional part, so "90.7" becomes 90 and then "00:01:30".
        if (duration.contains(".")) {
            duration = duration.substring(0,duration.indexOf("."));
        }
            times = Integer.valueOf(duration);
        return  displayHHMMSS(times);
    }

    public static String displayTime(long time) {
        if (time < 0)
            return "";

        // The time is in epoch milliseconds and is formatted in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        String displayTime = sdf.format(time);
        return displayTime.substring(0, displayTime.length());
    }

    public static String displayTime(final String time) {
        // The input is epoch seconds, scaled to milliseconds.
        long msec = Long.parseLong(time) * 1000;
        return displayTime(msec);
    }

    public static void tip(Context context, int tip) {
        tip(context, getString(context, tip));
    }

    public static void tip(Context context, String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    private static String getString(Context context, int message) {
        return context.getResources().getString(message);
    }

    /**
     * data转string yyyy-MM-dd HH:mm:ss
     */
    public static String DataToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;

    }
    public static String  getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String  currentTime = formatter.format(System.currentTimeMillis());
        return currentTime;
    }
}
