package com.dranetec.sdk.service

import java.util.concurrent.TimeUnit

/**
 * Converts a count of seconds to milliseconds, truncating fractional values first, so 2.9 becomes
 * 2000.
 */
fun Number.secToMillis() = TimeUnit.SECONDS.toMillis(toLong())
