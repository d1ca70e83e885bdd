/*
 * Formats epoch-millisecond timestamps as date, time or date-time strings. On API 24 and above,
 * date and time formatting take a locale-specific format from DateFormatProvider, and below that
 * they use one fallback format. The one-argument forms use the default locale.
 */
package com;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter
{
  public static String formatDate(long paramLong)
  {
    return formatDate(paramLong, Locale.getDefault());
  }
  
  public static String formatDate(long paramLong, Locale paramLocale)
  {
    if (Build.VERSION.SDK_INT >= 24) {
      return DateFormatProvider.getDateFormat(paramLocale).format(new Date(paramLong));
    }
    // Below API 24 dates and times both use the same fallback format, so for the same instant they
    // return identical strings.
    return DateFormatProvider.getFallbackFormat(paramLocale).format(new Date(paramLong));
  }
  
  public static String formatDateTime(Context paramContext, long paramLong)
  {
    // Subtracts the default zone's offset at that instant before formatting, which shifts the
    // shown value by that offset. The flag value goes to DateUtils unchanged.
    return DateUtils.formatDateTime(paramContext, paramLong - TimeZone.getDefault().getOffset(paramLong), 36);
  }
  
  public static String formatTime(long paramLong)
  {
    return formatTime(paramLong, Locale.getDefault());
  }
  
  public static String formatTime(long paramLong, Locale paramLocale)
  {
    if (Build.VERSION.SDK_INT >= 24) {
      return DateFormatProvider.getTimeFormat(paramLocale).format(new Date(paramLong));
    }
    return DateFormatProvider.getFallbackFormat(paramLocale).format(new Date(paramLong));
  }
}
