/*
 * Tracks the activities that are currently entered and reports the highest-ranked one as the
 * current state after each enter or exit call.
 */
package com.dranetec.sdk.service.activity

import com.dranetec.sdk.models.ActivityType

import java.util.TreeSet

class TransitionsToStateMapper {

    /**
     * Seeded with unknown at rank 0, which is never removed, so last() always finds an element.
     */
    private val activities = TreeSet<Element>(listOf(toElement(ActivityType.unknown)))

    fun onEnter(activityType: ActivityType): ActivityType {
        activities += toElement(activityType)
        return activities.last().activityType
    }

    /**
     * Example: after entering walk and drive, exiting drive returns walk; exiting an activity that
     * was never entered leaves the top unchanged.
     */
    fun onExit(activityType: ActivityType): ActivityType {
        if (activityType != ActivityType.unknown) {
            activities -= toElement(activityType)
        }
        return activities.last().activityType
    }

    private fun toElement(activityType: ActivityType): Element {
        return when (activityType) {
            ActivityType.cycle -> Element(ActivityType.cycle, 20)
            ActivityType.drive -> Element(ActivityType.drive, 25)
            ActivityType.run -> Element(ActivityType.run, 5)
            ActivityType.walk -> Element(ActivityType.walk, 10)
            ActivityType.stop -> Element(ActivityType.stop, 15)
            ActivityType.unknown -> Element(ActivityType.unknown, 0)
        }
    }
}
