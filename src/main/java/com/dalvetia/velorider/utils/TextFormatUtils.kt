package com.dalvetia.velorider.utils

import android.content.Context
import android.text.format.DateUtils
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object TextFormatUtils {
    private const val ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    /**
     * Upper-case letters and digits, count characters long (driver codes).
     */
    @JvmStatic
    fun randomAlphaNumeric(count: Int): String =
        (1..count).map { ALPHA_NUMERIC.random() }.joinToString("")

    /**
     * A ride time in milliseconds as "today, 5:30 PM"-style text relative to now.
     */
    @JvmStatic
    fun getRelativeDateTimeString(context: Context, time: Long): CharSequence =
        DateUtils.getRelativeDateTimeString(
            context, time, DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0
        )

    /**
     * An ISO-8601 timestamp (e.g. a trip's started_at) as local date and time text.
     */
    @JvmStatic
    fun getFormatedDateTime(timestamp: String): String =
        OffsetDateTime.parse(timestamp).atZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a"))
}
