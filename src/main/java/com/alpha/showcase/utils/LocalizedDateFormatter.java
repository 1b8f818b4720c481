/*
 * Turns an epoch-millisecond timestamp into a date-time string in the device's default time zone
 * and locale, through one shared instance. A null or zero input yields null, and so does any
 * exception thrown while formatting.
 */
package com.alpha.showcase.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Locale;

public final class LocalizedDateFormatter {
    public static final LocalizedDateFormatter INSTANCE = new LocalizedDateFormatter();

    private LocalizedDateFormatter() {
    }

    public final String formatEpochMillis(Long epochMillis) {
        if (epochMillis == null) return null;
        // Zero is handled like null, so the epoch instant itself is never formatted.
        if (epochMillis == 0L) return null;
        try {
            Instant instant = Instant.ofEpochMilli(epochMillis);
            Locale locale = Locale.getDefault();
            ZonedDateTime zdt = instant.atZone(ZoneId.systemDefault());
            // Uses medium style for the date and short style for the time; the exact text depends
            // on the default locale.
            DateTimeFormatter formatter = DateTimeFormatter
                    .ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                    .withLocale(locale);
            return formatter.format(zdt);
        } catch (Exception e) {
            return null;
        }
    }
}
