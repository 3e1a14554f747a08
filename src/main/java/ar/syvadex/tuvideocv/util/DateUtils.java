/*
 * Converts between epoch milliseconds, Calendar and two text forms: the display form dd/MM/yyyy
 * and the server form yyyy-MM-dd. The Long overloads return null for null input and delegate to
 * the Calendar versions. The parsers read fixed character positions and return null when parsing
 * fails.
 */
package ar.syvadex.tuvideocv.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * Null in, null out; otherwise the value becomes a Calendar in the default time zone before
     * formatting.
     */
    public static String getFormatedDate(Long dateInMilis) {
        if (dateInMilis == null)
            return null;

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateInMilis);
        return getFormatedDate(date);
    }

    public static String getServerFormatedDate(Long dateInMilis) {

        if (dateInMilis == null)
            return null;

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateInMilis);
        return getServerFormatedDate(date);
    }

    /**
     * Null when parseDate cannot read the text.
     */
    public static Long parseDateToMilis(String dateString) {
        Calendar date = parseDate(dateString);
        if (date == null)
            return null;

        return date.getTimeInMillis();
    }

    public static Long parseServerDateToMilis(String dateString) {

        Calendar date = parseServerDate(dateString);
        if (date == null)
            return null;

        return date.getTimeInMillis();
    }

    /**
     * Reads day from chars 0-1, month from 3-4 and year from 6-9; the separator characters are not
     * checked. Month text 01 becomes Calendar month 0. Any exception, including null or short
     * input, returns null, and because Calendar is lenient by default, month text 13 rolls into
     * the next year.
     */
    public static Calendar parseDate(String dateString) {
        try {
            Calendar date = Calendar.getInstance();
            int day = Integer.parseInt(dateString.substring(0, 2));
            int month = Integer.parseInt(dateString.substring(3, 5)) - 1;
            int year = Integer.parseInt(dateString.substring(6, 10));
            date.set(year, month, day, 0, 0, 0);
            return date;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Same approach with server positions: year from chars 0-3, month from 5-6 and day from 8-9.
     */
    public static Calendar parseServerDate(String dateString) {
        try {
            Calendar date = Calendar.getInstance();
            int day = Integer.parseInt(dateString.substring(8, 10));
            int month = Integer.parseInt(dateString.substring(5, 7)) - 1;
            int year = Integer.parseInt(dateString.substring(0, 4));
            date.set(year, month, day, 0, 0, 0);
            return date;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Adds 1 because Calendar months are 0-based; day and month are zero-padded to two digits and
     * the year is not padded.
     */
    public static String getFormatedDate(Calendar date) {

        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;

        return String.format("%02d/%02d/%d", date.get(Calendar.DAY_OF_MONTH), month, year);
    }

    /**
     * Produces year-month-day with month and day zero-padded to two digits.
     */
    public static String getServerFormatedDate(Calendar date) {

        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);

        return String.format("%d-%02d-%02d", year, month, day);
    }

    /**
     * Expects a 0-based month, as Calendar uses, and prints it 1-based.
     */
    public static String getFormatedDate(int year, int month, int day) {

        return String.format("%02d/%02d/%d", day, month + 1, year);
    }

    /**
     * month is 0-based. Hours, minutes, seconds and milliseconds are set to zero in the default
     * time zone.
     */
    public static Long getDateInMillis(int year, int month, int day) {

        Calendar date = Calendar.getInstance();
        date.set(year, month, day, 0, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date.getTimeInMillis();
    }
}
