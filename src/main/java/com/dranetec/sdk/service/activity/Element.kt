/*
 * Ranks an activity type; ordering, and so identity in sorted sets, compares only the rank.
 */
package com.dranetec.sdk.service.activity

import com.dranetec.sdk.models.ActivityType

internal data class Element(val activityType: ActivityType, private val priority: Int) :
    Comparable<Element> {

    override fun compareTo(other: Element): Int {
        return priority.compareTo(other.priority)
    }
}
