/*
 * Shared SDK helpers for opening URLs, converting to and from JSON, and a property delegate filled
 * in the background. Most JSON helpers catch failures and fall back to the input or toString, but
 * parseJson rethrows. asyncInit runs its initializer through Util.launchInBackground, on the IO
 * dispatcher under a SupervisorJob, so one failed job does not cancel the others.
 */
package com.dranetec.sdk.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.json.JSONObject

fun Activity.openUrl(url: String) {
    val browserIntent = Intent(Intent.ACTION_VIEW)
    browserIntent.data = Uri.parse(url)
    startActivity(browserIntent)
}

// Starts the initializer in the background; reading the property waits for it if no value is set yet.
internal fun <T> asyncInit(initializer: suspend () -> T): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        var value: T? = null
        val lock = Any()
        // The result is stored under the lock, and only while the coroutine is still active. A
        // value assigned through setValue cancels the job, so a late result cannot overwrite it.
        val job = Util.launchInBackground { initializer().let { synchronized(lock) { if (isActive) value = it } } }

        override fun setValue(
            thisRef: Any?, property: KProperty<*>, value: T
        ) {
            synchronized(lock) {
                if (job.isActive) job.cancel()
                this.value = value
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // A stored value returns at once. Otherwise the calling thread blocks until the job
            // ends, and a null result is cast to T.
            return (value ?: runBlocking { job.join(); value }) as T
        }
    }

internal fun String.prettifyJson(): String {
    return try {
        JSONObject(this).toString(4)
    } catch (e: Exception) {
        this
    }
}

fun Any.toPrettyJson(): String {
    return try {
        when (this) {
            is String -> {
                // isJson accepts only JSON objects. For example, {"a":1} is re-indented with four
                // spaces, while [1,2] is returned unchanged.
                if (this.isJson()) { this.prettifyJson() } else this
            }
            else -> {
                GsonBuilder().setPrettyPrinting().create().toJson(this)
            }
        }
    } catch (e: Exception) {
        this.toString()
    }
}

fun Any.toJson(): String {
    return try {
        GsonBuilder().create().toJson(this)
    } catch (e: Exception) {
        this.toString()
    }
}

fun String.parseJson(): Map<String, Any> {
    return try {
        // Gson fills a raw Map with its default types, so a number such as 1 comes back as the
        // Double 1.0.
        Gson().fromJson(this, Map::class.java) as Map<String, Any>
    } catch (e: Exception) {
        println(this)
        throw e
    }
}

fun Map<String, Any?>.clearJsonStrings(): Map<String, Any?> {
    // Recurses into nested maps and into string values that parse as JSON objects, replacing those
    // strings with maps. Other values, lists included, are kept as they are.
    return this.map { e ->
        e.key to if (e.value is Map<*,*> && (e.value as Map<*, *>).isMapStringAny()) {
            (e.value as Map<String, Any?>).clearJsonStrings()
        } else if (e.value is String && (e.value as String).isJson()) {
            (e.value as String).parseJson().clearJsonStrings()
        } else e.value
    }.toMap()
}

fun Map<*, *>.isMapStringAny(): Boolean {
    return true
}

fun String.isJson(): Boolean {
    return try {
        JSONObject(this)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Starts SDK coroutines: foreground work on the main thread, background work on the IO pool.
 */
object Util {
    private val scope = CoroutineScope(SupervisorJob())

    fun launchInForeground(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.Main, block = block)

    fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO, block = block)
}
