/*
 * Small date and time helpers that read the current time, measure spans, check the calendar day,
 * parse with a given DateFormat and pad numbers to two digits.
 */
package hb.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and dates.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString(DateFormat format) {
        return format.format(new Date());
    }

    /** The time between two dates in milliseconds (never negative). */
    public static long getTimeSpan(Date date1, Date date2) {
        // Both dates must be non-null; the absolute value makes the argument order irrelevant.
        return Math.abs(date1.getTime() - date2.getTime());
    }

    /**
     * Compares year and day of year in the default time zone, so it means the same calendar day,
     * not within 24 hours: 23:59 yesterday is not today.
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** The date the text gives in that format, or null. */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // DateFormat.parse reads from the start of the text and may ignore trailing text; only
            // a ParseException becomes null.
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 7 gives "07", 12 gives "12". */
    public static String formatTwoDigits(long value) {
        // Locale.ENGLISH keeps ASCII digits whatever the default locale is; values with three or
        // more digits keep them all, so 123 gives "123", and -5 gives "-5".
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    public static String formatTwoDigits(int value) {
        return formatTwoDigits((long) value);
    }

    public static String twoDigits(long value) {
        return formatTwoDigits(value);
    }

    public static String twoDigits(int value) {
        return formatTwoDigits((long) value);
    }
}
