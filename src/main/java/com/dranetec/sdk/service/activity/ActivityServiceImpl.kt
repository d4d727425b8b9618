/*
 * Turns activity recognition results into activity events for the events queue. startService
 * registers on the EventBus and enables the step provider. It then requests recognition updates
 * through a lazily built PendingIntent, or in a fake session just sets the activity to unknown;
 * stopService undoes these steps. Recognition results arrive from
 * ActivityRecognitionBroadcastReceiver and transitions arrive as ActivityTransitioned events. Both
 * handlers pick an ActivityType, attach the step change, skip repeats via sdkState.updateActivity,
 * send the event and reset the step counter.
 */
package com.dranetec.sdk.service.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.location.ActivityRecognition
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.ActivityData
import com.dranetec.sdk.models.ActivityType
import com.dranetec.sdk.models.EventData
import com.dranetec.sdk.models.EventFactory
import com.dranetec.sdk.service.EventsQueue
import com.dranetec.sdk.service.HTService
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.recievers.StepsDataProvider
import com.dranetec.sdk.utils.Injector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Activity service that processes user activity and sends activity events to the events queue
 */
internal class ActivityServiceImpl(
    private val context: Context,
    private val eventsQueue: EventsQueue,
    private val sdkState: SdkServiceState,
    private val config: HTConfig
) : HTService {

    companion object {
        private const val TAG = "ActivityServiceImpl"
    }

    /**
     * Stops a second startService call from registering on the EventBus and requesting updates
     * again; stopService clears it.
     */
    private var isServiceRunning = false
    private val eventFactory = Injector.eventFactory
    /**
     * Created on first use and then shared by the request in startService and the removal in
     * stopService.
     */
    private val recognizedActivityBroadcast: PendingIntent by lazy {
        createPendingIntent()
    }
    private val stepsDataProvider = StepsDataProvider(context)

    /**
     * Track whether we are running in fake session or not, i.e. fake locations are not prohibited
     */
    private val isFakeSession = !sdkState.isFakeLocationProhibited

    override fun startService() {
        HTLogger.d(TAG, "startService")
        // A repeated call while running returns before anything is registered or requested again.
        if (isServiceRunning) {
            return
        }

        // Registering before updates are requested means results posted by the receiver can reach
        // the subscriber methods below.
        EventBus.getDefault().register(this)

        stepsDataProvider.enable()

        // isFakeSession is fixed when the instance is built, so a later change to the
        // fake-location setting in sdkState does not switch modes here.
        if (isFakeSession) {
            // no activity recognition in fake session, report `unknown` activity instead
            sdkState.updateActivity(ActivityType.unknown)
        } else {
            HTLogger.v(TAG, "Request to recognize ongoing activity")
            // The request completes asynchronously and its outcome is only logged; the service is
            // marked running whether or not it succeeds.
            ActivityRecognition.getClient(context)
                .requestActivityUpdates(
                    config.activityConfig.activityUpdatesIntervalMillis,
                    recognizedActivityBroadcast
                )
                .addOnSuccessListener {
                    HTLogger.v(TAG, "Recognition broadcast request was sent successfully")
                }.addOnFailureListener { e: Exception ->
                    HTLogger.e(TAG, "Failed to create recognition broadcast request ${e.message}")
                }
        }

        isServiceRunning = true
        HTLogger.v(TAG, "started activity service")
    }

    override fun stopService() {
        HTLogger.d(TAG, "stopping activity service")
        // The flag is cleared without checking it, so every teardown step runs whatever the
        // current state.
        isServiceRunning = false
        // Removal uses the same lazily built PendingIntent, so stopping before any start still
        // creates it.
        ActivityRecognition.getClient(context)
            .removeActivityUpdates(recognizedActivityBroadcast)
        EventBus.getDefault().unregister(this)
        stepsDataProvider.disable()
    }

    /**
     * Receive Activity recognition event posted by [ActivityRecognitionBroadcastReceiver], create
     * Activity Change event in expected type and send it to the events queue
     *
     * @param recognition ActivityRecognition event message
     */
    @Subscribe
    fun onActivityRecognitionResult(recognition: ActivityRecognized) {
        HtLog.v("onActivityRecognitionResult ${recognition.result.probableActivities}", Tags(javaClass))
        // Fake sessions ignore recognition results and keep the unknown activity set in
        // startService.
        if (isFakeSession) {
            return
        }
        val recognitionResult = recognition.result
        // Milliseconds times 1000000 gives nanoseconds, the unit the transition handler passes
        // directly. Next, with sessionStart 1000 and a result time of 900, occurredAtMillis
        // becomes 1004, while a result time of 2000 stays 2000.
        val fineStepsChange =
            stepsDataProvider.getFineStepsChange(recognitionResult.elapsedRealtimeMillis * 1000000)
        // event time is never earlier than the session start
        val occurredAtMillis = maxOf(sdkState.sessionStart + 4, recognitionResult.time)

        // most confident activity among the supported ones
        val mostProbableActivity = recognitionResult.probableActivities
            .filter { EventFactory.ACTIVITY_MAPPING.keys.contains(it.type) }
            .maxByOrNull { it.confidence } ?: return
        // Example: mapped candidates at confidences 25 and 20 give the 25 one as most probable,
        // but 25 is not above 30, so unknown is reported; at 31 its mapped type would be used.
        val activityType = if (mostProbableActivity.confidence > 30) {
            EventFactory.ACTIVITY_MAPPING[mostProbableActivity.type] ?: return
        } else {
            ActivityType.unknown
        }

        // A null event from the factory ends handling without touching activity state or the step
        // counter.
        val activityEvent = eventFactory.getActivityEvent(
            activityType,
            fineStepsChange,
            occurredAtMillis
        ) ?: return
        extractActivityType(activityEvent.data)
        // A false return means the activity is unchanged, so nothing is sent and the step counter
        // keeps accumulating until a changed activity is sent.
        if (!sdkState.updateActivity(activityType)) {
            HTLogger.v(TAG, "Ignoring event for same activity $activityType")
            return
        }
        eventsQueue.sendEvents(listOf(activityEvent))
        // reset on successful event acquire
        fineStepsChange?.let(stepsDataProvider::resetCounter)
    }

    @Subscribe
    fun onActivityTransitionResult(transition: ActivityTransitioned) {
        HTLogger.d(TAG, "Processing activity transition $transition")
        if (isFakeSession) {
            return
        }
        // Transition results already carry nanoseconds, so no conversion is applied, unlike the
        // recognition path.
        val fineStepsChange =
            stepsDataProvider.getFineStepsChange(transition.result.elapsedRealTimeNanos)

        val activityEvent = eventFactory.getActivityEvent(
            transition.result,
            fineStepsChange
        ) ?: return
        // The type is read from the built event, so the repeat check compares what would actually
        // be sent.
        val activityType = extractActivityType(activityEvent.data)
        if (!sdkState.updateActivity(activityType)) {
            HTLogger.v(TAG, "Ignoring event for same activity $activityType")
            return
        }

        eventsQueue.sendEvents(listOf(activityEvent))
        // reset on successful event acquire
        fineStepsChange?.let(stepsDataProvider::resetCounter)
    }


    /**
     * Only ActivityData carries an activity type; any other EventData maps to unknown.
     */
    private fun extractActivityType(eventData: EventData): ActivityType {
        return if (eventData is ActivityData) {
            eventData.activityType
        } else {
            ActivityType.unknown
        }
    }

    private fun createPendingIntent(): PendingIntent {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent. On API S and
        // later a mutability flag is required, and FLAG_MUTABLE lets the recognition result be
        // added to the intent delivered to the receiver.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(
                context,
                ActivityRecognitionBroadcastReceiver::class.java
            ), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )

        return pendingIntent
    }
}
