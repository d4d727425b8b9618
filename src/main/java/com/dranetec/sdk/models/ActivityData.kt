/*
 * An event payload that pairs an activity type with optional step data. Gson reads the type from
 * the JSON field "value".
 */
package com.dranetec.sdk.models

import com.google.gson.annotations.SerializedName

data class ActivityData(
    @SerializedName("value")
    val activityType: ActivityType,
    @SerializedName("pedometer")
    val pedometer: StepsData?
) : EventData
