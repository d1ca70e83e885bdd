/*
 * Computes the Jalali fields once, in the constructor, from the calendar's fields in its own zone,
 * using only integer division and remainders.
 */
package com;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/** A day of the Persian (Jalali) calendar, made from a Gregorian date. */
public class PersianDate {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public final int year;
    public final int month;
    public final int day;

    public PersianDate(GregorianCalendar calendar) {
        int gy = calendar.get(Calendar.YEAR);
        int gm = calendar.get(Calendar.MONTH) + 1;
        int gd = calendar.get(Calendar.DAY_OF_MONTH);
        int gy2 = gm > 2 ? gy + 1 : gy;
        // With gy = 2023, gm = 8, gd = 1: days is 1094765. Dividing by 12053 gives 90, so jy =
        // 1375 and days = 9995. Dividing by 1461 gives 6, so jy = 1399 and days = 1229. Since that
        // is above 365, jy becomes 1402 and days becomes 133. That is below 186, which gives month
        // 5 and day 10, that is 1402-05-10.
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        year = (int) jy;
        if (days < 186) {
            month = (int) (1 + days / 31);
            day = (int) (1 + days % 31);
        } else {
            month = (int) (7 + (days - 186) / 30);
            day = (int) (1 + (days - 186) % 30);
        }
    }

    /** "yyyy-MM-dd", for example "1402-05-10". */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
