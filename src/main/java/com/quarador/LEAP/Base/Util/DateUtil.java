/*
 * Formats and parses dates with fixed SimpleDateFormat patterns, building a new formatter on each
 * call because SimpleDateFormat holds mutable state and cannot be shared across threads. The
 * parsers return null instead of throwing when the text does not match.
 */
package com.quarador.LEAP.Base.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final String dateFormat = "yyyy-MM-dd";
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String timestampFormat = "yyyy-MM-dd HH:mm:ss.S";
    public static final String midateTimeFormat = "yyyy-MM-dd HH:mm:ss:ms";
    public static final String cnDateFormat = "yyyy年MM月dd日";
    public static final String cnDateTimeFormat = "yyyy年MM月dd日 HH时mm分ss秒";
    public static final String cnHourDateTimeFormat = "yyyy年MM月dd日 HH时";

    public static String FormatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        return format.format(date);
    }

    public static String FormatDate(Date date, String _format) {
        SimpleDateFormat format = new SimpleDateFormat(_format);
        return format.format(date);
    }

    public static Date ToDateTime(String string) {
        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat);
        Date date = null;
        try {
            // Any parse failure, including null input, is swallowed and gives null.
            date = format.parse(string);
        } catch (Exception ex) {
        }
        return date;
    }

    public static Date ToDate(String string) {

        Date date = null;

        if (StringUtils.isEmpty(string)) {

            return date;
        }

        String formatStr = dateFormat;

        // The pattern follows the text's shape: no space means date only, a space plus a dot means
        // the millisecond timestamp pattern, and a space alone means date and time.
        if (string.indexOf(" ") > -1) {

            if (string.indexOf(".") > -1) {

                formatStr = timestampFormat;

            } else {

                formatStr = dateTimeFormat;
            }
        }

        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // into the next year instead of failing.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);

        try {

            date = format.parse(string);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return date;
    }

    public static String FormatDate(String dateString, String _format) {
        try {
            Date date;
            // A null dateString throws at indexOf and is caught, returning null; text that does
            // not parse also gives null.
            if (dateString.indexOf(" ") > -1) {
                date = ToDateTime(dateString);
            } else {
                date = ToDate(dateString);
            }
            if (date != null) {
                dateString = FormatDate(date, _format);
            } else {
                dateString = null;
            }
        } catch (Exception ex) {
        }
        return dateString;
    }

}
