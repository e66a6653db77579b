package com.melsato.pmb.constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and number text helpers. The server keeps times in UTC (ISO "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
 * the app shows Indian Standard Time, which is UTC + 5:30, hence addfiveHoursformat and
 * subfiveHoursformat. Every helper gives back its input unchanged when it cannot parse it, so an
 * empty text stays empty.
 */
public class AppConstants {

    /** 5 hours 30 minutes, the offset of Indian Standard Time from UTC. */
    private static final long IST_OFFSET_MS = (5 * 60 + 30) * 60 * 1000L;

    private static final String DATE_TIME = "yyyy/MM/dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat.setLenient(false);
        return simpleDateFormat;
    }

    private static String reformat(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        try {
            return format(to).format(format(from).parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * "yyyy-MM-dd" (the date part of an ISO time) to the display date "dd-MM-yyyy".
     */
    public static String formatrevdate(String date) {
        return reformat(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    /**
     * "yyyy-MM-dd" to the display date "dd/MM/yyyy".
     */
    public static String formatrevdate2(String date) {
        return reformat(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /**
     * An ISO time such as "2021-05-01T10:15:00.000Z" to "yyyy/MM/dd HH:mm:ss" in UTC (a time
     * without a zone is read as UTC). The fixed-width form orders correctly as a plain string.
     */
    public static String convertISoDate(String isoDate) {
        if (isoDate == null) {
            return "";
        }
        String text = isoDate.trim();
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return format(DATE_TIME).format(format(pattern).parse(text));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return isoDate;
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" to a textual date such as "01 May 2021".
     */
    public static String convertStringToTextualDate(String date) {
        return reformat(date, DATE_TIME, "dd MMM yyyy");
    }

    /**
     * "MM/dd/yyyy HH:mm:ss" to a textual date and time such as "01 May 2021, 03:45 PM".
     */
    public static String convertStringToTextualDate2(String date) {
        return reformat(date, "MM/dd/yyyy HH:mm:ss", "dd MMM yyyy, hh:mm a");
    }

    /**
     * Drops the leading zeros of a number's text: "007" gives "7" and "000" gives "".
     */
    public static String removeZero(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().replaceFirst("^0+", "");
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" in UTC to Indian time, shown as "dd-MM-yyyy hh:mm a": the date comes
     * first, followed by a space.
     */
    public static String addfiveHoursformat(String date) {
        try {
            Date utc = format(DATE_TIME).parse(date.trim());
            return format("dd-MM-yyyy hh:mm a").format(new Date(utc.getTime() + IST_OFFSET_MS));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" in Indian time to the same form in UTC (5:30 earlier).
     */
    public static String subfiveHoursformat(String date) {
        try {
            Date ist = format(DATE_TIME).parse(date.trim());
            return format(DATE_TIME).format(new Date(ist.getTime() - IST_OFFSET_MS));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * "dd-MM-yyyy'T'HH:mm:ss" in Indian time to its epoch time in seconds, as text.
     */
    public static String convertDateTimeToTimestamp(String dateTime) {
        try {
            Date ist = format("dd-MM-yyyy'T'HH:mm:ss").parse(dateTime.trim());
            return String.valueOf((ist.getTime() - IST_OFFSET_MS) / 1000L);
        } catch (Exception e) {
            return dateTime;
        }
    }

    /**
     * "yyyy/MM/dd HH:mm:ss" in UTC to an ISO time as a JavaScript Date gives it:
     * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'".
     */
    public static String convert(String date) {
        return reformat(date, DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }
}
