package com.dranetec.sdk.repositories

import java.util.regex.Pattern

internal class Account

// Strips surrounding single and double quotes from the key, empty if nothing is left.
internal fun String.sanitizePk(): String {
  // Keeps the run of characters between optional quote marks. A key with a quote inside, or an
  // empty key, does not match.
  val matcher = Pattern.compile("^'?\"?'?([^'\"]+)'?\"?'?$").matcher(this)
  return if (matcher.matches()) {
    matcher.group(1) ?: ""
  } else ""
}
