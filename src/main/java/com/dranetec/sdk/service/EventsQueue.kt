/*
 * Stores events in the database and uploads them in batches of at most 100. sendEvents saves first
 * and then dispatches. dispatchEvents reads a batch and passes in the ids already in flight;
 * sendToServer marks the batch ids as sending and posts them. The callbacks release those ids and
 * update lastAlive, and on success they delete the sent rows and dispatch again while rows remain.
 * startService registers for state changes so that going back online triggers a dispatch, and
 * stopService runs one last dispatch and unregisters.
 */
package com.dranetec.sdk.service

import android.content.Context
import android.util.Pair
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.ActivityData
import com.dranetec.sdk.models.Event
import com.dranetec.sdk.models.HealthData
import com.dranetec.sdk.models.LocationData
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.networking.RequestConfig
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util.launchInBackground
import com.dranetec.sdk.utils.toJson
import java.util.concurrent.CopyOnWriteArraySet

internal class EventsQueue(
    private val mContext: Context,
    internal val sdkState: SdkServiceState,
    private val mConfig: HTConfig,
    private val mNetworkManager: AuthorizedNetworkManager,
    private val mAccountRepository: AccountRepository,
    private val mGson: Gson,
    internal val mDbHelper: DBHelper
): SdkServiceState.OnStateChangeListener {

    /**
     * Row ids belonging to requests that have not finished yet. Background tasks and network
     * callbacks change this set from other threads, hence the copy-on-write set.
     */
    internal val sendingEventIds: MutableSet<Int> = CopyOnWriteArraySet()

    fun startService(){
        // The listener is registered before the first dispatch, so a later online transition also
        // triggers sending.
        sdkState.addOnStateChangedListener(this)
        launchInBackground { dispatchEvents() }
    }

    fun stopService(){
        launchInBackground { dispatchEvents() }
        sdkState.removeOnStateChangedListener(this)
    }

    fun sendEvents(events: List<Event>) {
        launchInBackground {
            // Events are saved before any send is tried, so they stay queued if the device is
            // offline or the request fails.
            mDbHelper.addAll(events)
            dispatchEvents()
        }
    }

    internal fun dispatchEvents() {
        // While offline, rows stay in the database; onStateChanged dispatches again once
        // is_offline changes and the device is online.
        if (StaticUtilsAdapter.sInstance.isOffline(mContext)) {
            HTLogger.w(TAG, "No internet connection, cancelling events submission")
            return
        }

        // first holds up to BATCH_LIMIT events and second holds their row ids. The in-flight ids
        // are passed to getObjects.
        val data: Pair<List<Event>, List<Int>> = mDbHelper.getObjects(BATCH_LIMIT, sendingEventIds)
        if (!data.first.isEmpty()) {
            sendToServer(data)
        }
    }

    private fun sendToServer(events: Pair<List<Event>, List<Int>>) {
        val url = mConfig.transmissionConfig.eventApiUrl
        HTLogger.i(TAG, "executing network step for sending L1 event to server at $url")

        // The ids are marked before the request starts, so a dispatch triggered meanwhile does not
        // pick up the same rows.
        sendingEventIds.addAll(events.second)
        val config = RequestConfig.createRequestConfig(
            TAG,
            url,
            mAccountRepository.deviceId,
            events.first,
            onSuccess(events.second)::invoke,
            onError(events.second)::invoke,
            mGson
        ) ?: return

        mNetworkManager.execute(config)

        val variables = mapOf("id" to "events_sent_to_l1", "events" to events.first)
        HtLog.v(variables.toJson(), Tags(javaClass).add(Tag.events).add(Tag.json))
        events.first.forEach { event ->
            val isAboutOutage = (event.data as? HealthData)?.value?.contains("outage") == true
            if (isAboutOutage) {
                HtLog.w(event.toShortString(), Tags(javaClass).add(Tag.events))
            }
            else {
                HtLog.d(event.toShortString(), Tags(javaClass).add(Tag.events))
            }
        }
    }

    /**
     * On failure the rows are kept in the database for a later dispatch, and only their in-flight
     * mark is cleared. lastAlive is still refreshed.
     */
    private fun onError(ids: List<Int>) = { error: VolleyError ->
        HTLogger.w(TAG, "post events network request failed", error)

        launchInBackground {
            sendingEventIds.removeAll(ids)
            sdkState.lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis
            val errorResponse = StaticUtilsAdapter.sInstance.getErrorResponseBody(error)

            // Queued events are discarded once the account's trial is over
            when(errorResponse.contains("trial ended")) {
                true -> mDbHelper.deleteAll()
                false -> {}
            }
        }
    }

    private fun onSuccess(ids: List<Int>) = { _: JsonObject ->
        HTLogger.i(TAG, "post events network request succeeded ")

        launchInBackground {
            // Rows are deleted before their ids are released, so a concurrent dispatch cannot pick
            // up rows that were already sent.
            mDbHelper.deleteObjects(ids)
            sendingEventIds.removeAll(ids)
            sdkState.lastAlive = StaticUtilsAdapter.sInstance.systemTimeMillis

            // Sends one batch per round trip until the table is empty; for example, 250 stored
            // events go out as 100, 100, then 50.
            if (mDbHelper.numOfEvents() > 0) {
                HTLogger.i(TAG, "more events in db so starting transmission pipeline again")
                dispatchEvents()
            } else {
                HTLogger.i(TAG, "no events in db so stopping transmission pipeline")
            }
        }
    }

    override fun onStateChanged(sdkServiceState: SdkServiceState, changedKey: String) {
        // Only a change of the is_offline key while the device is now online triggers a dispatch.
        if ("is_offline" == changedKey && !StaticUtilsAdapter.sInstance.isOffline(mContext)) {
            dispatchEvents()
        }
    }

    companion object {
        private const val TAG = "EventsQueue"

        private const val BATCH_LIMIT = 100
    }
}

/**
 * Builds a one-line log summary that starts with recordedAt. data is cast according to the type
 * string, and any other type yields fixed text.
 */
fun Event.toShortString(): String {
    val message = when (type) {
        "activity" -> {
            val data = data as ActivityData
            "$recordedAt activity: ${data.activityType}"
        }
        "health" -> {
            val data = data as HealthData
            "$recordedAt health: ${data.value} (${data.hint}, ${data.description})"
        }
        "location" -> {
            val data = data as LocationData
            "$recordedAt location: (${data.location.asAndroidLocation().let { "${it.latitude}, ${it.longitude}" }}) / accuracy: ${data.locationAccuracy}, mocked: ${data.isFromMockProvider}"
        }
        else -> "unknown event type"
    }
    return message
}
