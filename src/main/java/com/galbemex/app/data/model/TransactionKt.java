/*
 * Converts a loosely typed timestamp value into a java.util.Date. It returns null when the value
 * is null, of an unsupported type, or a string or map that matches no accepted form. Strings are
 * trimmed and tried against the parsers in a fixed order, and each failure is swallowed so the
 * next parser runs.
 */
package com.galbemex.app.data.model;

import java.util.Date;
import java.util.Map;

public final class TransactionKt {

    public static final Date toDate(Object value) {
        if (value == null) return null;
        if (value instanceof Date) return (Date) value;
        // Any Number is read with longValue as epoch milliseconds, so fractional parts are
        // dropped.
        if (value instanceof Number) return new Date(((Number) value).longValue());
        if (value instanceof String) {
            String str = kotlin.text.StringsKt.trim((String) value).toString();

            Date d = null;

            // ISO instant
            try {
                d = Date.from(java.time.Instant.parse(str));
            } catch (Throwable ignored) {}

            // ISO date-time with offset
            if (d == null) {
                try {
                    d = Date.from(java.time.OffsetDateTime.parse(str).toInstant());
                } catch (Throwable ignored) {}
            }

            // Local "yyyy-MM-dd'T'HH:mm:ss", parsed in the default time zone
            if (d == null) {
                try {
                    // Parsed in the JVM default time zone. DateFormat.parse may stop before the
                    // end of the text, so trailing characters after the seconds do not cause a
                    // failure.
                    java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
                    d = fmt.parse(str);
                } catch (Throwable ignored) {}
            }

            // Epoch millis as a string
            if (d == null) {
                // Reached only when all three parsers failed. For example, "1700000000000" becomes
                // that many milliseconds, while an empty string also fails here and yields null.
                Long ms = kotlin.text.StringsKt.toLongOrNull(str);
                if (ms != null) d = new Date(ms.longValue());
            }

            return d; // null for an unrecognized format
        }

        // Timestamp map holding epoch seconds
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            Object seconds = map.get("seconds");
            Long secs = (seconds instanceof Number) ? Long.valueOf(((Number) seconds).longValue()) : null;
            Object altSeconds = map.get("_seconds");
            Long altSec = (altSeconds instanceof Number) ? Long.valueOf(((Number) altSeconds).longValue()) : null;

            // "seconds" wins over "_seconds" when both are numbers, so {seconds=5} gives 5000 ms.
            // A map with neither key holding a number falls through to null.
            if (secs != null) return new Date(secs.longValue() * 1000);
            if (altSec != null) return new Date(altSec.longValue() * 1000);
        }
        return null;
    }
}
