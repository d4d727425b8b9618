/*
 * Event posted for each activity transition, tagged with the "activity" event type.
 */
package com.dranetec.sdk.service.activity

import com.google.android.gms.location.ActivityTransitionEvent
import com.dranetec.sdk.service.eventbus.BaseMessageEvent

class ActivityTransitioned(val result: ActivityTransitionEvent) :
    BaseMessageEvent("activity")
