/*
 * Holds activity-recognition settings fixed at their defaults: a 10-second update interval stored
 * in milliseconds, and a confidence threshold of 70.
 */
package com.dranetec.sdk.config

import java.util.concurrent.TimeUnit

private const val DEFAULT_ACTIVITY_UPDATES_INTERVAL_SEC = 10L
private const val DEFAULT_ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD: Short = 70

class ActivityConfig : BaseConfig() {

    /**
     * 10 seconds converts to 10000 ms.
     */
    val activityUpdatesIntervalMillis: Long =
        TimeUnit.SECONDS.toMillis(DEFAULT_ACTIVITY_UPDATES_INTERVAL_SEC)

    val activityRecognitionConfidenceThreshold: Short =
        DEFAULT_ACTIVITY_RECOGNITION_CONFIDENCE_THRESHOLD

    companion object {
        @JvmStatic
        fun defaultConfig() = ActivityConfig()
    }
}
