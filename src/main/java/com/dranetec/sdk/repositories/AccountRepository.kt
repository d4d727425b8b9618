package com.dranetec.sdk.repositories

import android.util.Base64
import com.dranetec.sdk.utils.OsApis
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Deterministic: the same hardware id and key always give the same uppercase name-based UUID.
 */
private fun generateDeviceId(key: String, osApis: OsApis): String =
        UUID.nameUUIDFromBytes("${osApis.hardwareId}$key".toByteArray()).toString().toUpperCase(Locale.ROOT)

private fun String.isExpired() =
        System.currentTimeMillis() > getValidThroughMilliSeconds(this)

/**
 * Reads "exp" (seconds) from the base64 payload of the token and converts it to milliseconds, e.g.
 * 1700000000 becomes 1700000000000. Any parse failure gives Long.MAX_VALUE, so an unreadable token
 * never counts as expired.
 */
internal fun getValidThroughMilliSeconds(jwtTokenString: String) =
        runCatching {
          JSONObject(String(Base64.decode(jwtTokenString.split(".")[1], Base64.DEFAULT)))
                  .getLong("exp")
                  .let { TimeUnit.SECONDS.toMillis(it) }
        }.getOrElse { Long.MAX_VALUE }
