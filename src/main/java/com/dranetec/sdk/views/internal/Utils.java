package com.dranetec.sdk.views.internal;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

import java.util.Date;

/**
 * Timestamps: the server sends ISO-8601 date-times with an offset; the views hand them on in UTC
 * with milliseconds, e.g. "2020-05-01T10:00:00.000Z".
 */
public class Utils {

    /**
     * The 'Z' is a literal. It is correct only because the zone is fixed to UTC. Example:
     * 2020-05-01T12:00:00+02:00 formats as 2020-05-01T10:00:00.000Z.
     */
    private static final DateTimeFormatter RFC_TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /**
     * Returns null for a null or unparsable timestamp.
     */
    public static Date asJavaDate(String timestamp) {
        Instant instant = parse(timestamp);
        return instant == null ? null : DateTimeUtils.toDate(instant);
    }

    /**
     * The UTC timestamp the given number of seconds from now.
     */
    public static String getRfcTimestamp(int secondsFromNow) {
        // Negative seconds give a time in the past. Sub-second digits come from the current clock.
        return RFC_TIMESTAMP.format(Instant.now().plusSeconds(secondsFromNow));
    }

    static String toRfcTimestamp(String timestamp) {
        Instant instant = parse(timestamp);
        return instant == null ? null : RFC_TIMESTAMP.format(instant);
    }

    /**
     * An offset is required. A local date-time such as 2020-05-01T10:00:00 fails to parse and
     * gives null instead of throwing.
     */
    private static Instant parse(String timestamp) {
        if (timestamp == null) {
            return null;
        }
        try {
            return OffsetDateTime.parse(timestamp).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
