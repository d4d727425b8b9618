/*
 * Turns any value into a one-line message and writes it to Android's log under a tag made from the
 * SDK name and optional tags. Maps and lists are serialized to JSON. Other values use toString,
 * with newlines replaced by spaces. The level-named helpers all route through log, which checks
 * the shared enable flag first.
 */
package com.dranetec.sdk.logger

import com.dranetec.sdk.utils.clearJsonStrings
import com.dranetec.sdk.utils.isMapStringAny
import com.dranetec.sdk.utils.toJson

internal object HtLog {

    /**
     * This switch is read on every call. When it is false, log returns without formatting or
     * writing anything.
     */
    var isLoggingEnabled = true

    const val SDK_TAG = "dranetec-sdk"

    fun v(txt: Any, tags: Tags? = null, channel: LogChannel = LogChannel.VERBOSE) {
        log(txt, tags, channel)
    }

    fun d(txt: Any, tags: Tags? = null) {
        log(txt, tags, LogChannel.DEBUG)
    }

    fun i(txt: Any, tags: Tags? = null) {
        log(txt, tags, LogChannel.INFO)
    }

    fun w(txt: Any, tags: Tags? = null) {
        log(txt, tags, LogChannel.WARN)
    }

    fun e(txt: Any, tags: Tags? = null) {
        log(txt, tags, LogChannel.ERROR)
    }

    /**
     * For example, an IOException with message "x" and id "42" logs a JSON map with
     * exception=IOException, message=x and id=42 on ERROR.
     */
    fun logException(e: Throwable, id: String? = null, tags: Tags? = null) {
        val map = mutableMapOf<String, Any?>("exception" to e.javaClass.simpleName, "message" to e.message)
        if (id != null) {
            map += "id" to id
        }
        // The json tag always comes first, then the caller's tags are merged in. Because tags are
        // held in a set, duplicates are dropped.
        val tagsToApply = Tags(Tag.json)
        tags?.let { tagsToApply.tags.addAll(it.tags) }
        e(map, tagsToApply)
    }

    fun log(txt: Any, tags: Tags? = null, channel: LogChannel = LogChannel.VERBOSE) {
        if (isLoggingEnabled) {
            try {
                val logMessage = when (txt) {
                    is Map<*, *> -> {
                        // Only maps whose keys are all strings get clearJsonStrings applied before
                        // serialization. Other maps are serialized as they are.
                        if (txt.isMapStringAny()) {
                            (txt as Map<String, Any?>).clearJsonStrings().toJson()
                        } else txt.toJson()
                    }
                    is List<*> -> {
                        txt.toJson()
                    }
                    else -> txt.toString().replace("\n", " ")
                }
                when (channel) {
                    LogChannel.VERBOSE -> android.util.Log.v(createTag(tags), logMessage)
                    LogChannel.DEBUG -> android.util.Log.d(createTag(tags), logMessage)
                    LogChannel.INFO -> android.util.Log.i(createTag(tags), logMessage)
                    LogChannel.WARN -> android.util.Log.w(createTag(tags), logMessage)
                    LogChannel.ERROR -> android.util.Log.e(createTag(tags), logMessage)
                }
            } catch (e: Exception) {
                // A formatting or logging failure is reported through log itself, using a plain
                // string that takes the toString branch.
                log("Logger exception - ${e.javaClass}: ${e.message}", tags, LogChannel.ERROR)
            }
        }
    }

    /**
     * Example: tags {sync, json} give "dranetec-sdk:sync,json"; null gives "dranetec-sdk:".
     */
    private fun createTag(tags: Tags?) = "$SDK_TAG:${tags ?: ""}"

}
