/*
 * Wraps PersianDate with a fixed time zone and a slash separator, and chooses the digit style by
 * the locale's language.
 */
package com;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats an instant as its Persian (Jalali) date in Tehran, "yyyy/MM/dd"; with a Persian locale
 * the digits are Persian.
 */
public class PersianDateFormat {

    private final Locale locale;

    public PersianDateFormat(Locale locale) {
        this.locale = locale;
    }

    public String format(Date date) {
        // The zone is fixed, so the Jalali day does not depend on the device's zone. "1402-05-10"
        // then becomes "1402/05/10" on the next line.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tehran"));
        calendar.setTime(date);
        String text = new PersianDate(calendar).toString().replace('-', '/');
        return "fa".equals(locale.getLanguage()) ? TextFormatter.format(text) : text;
    }
}
