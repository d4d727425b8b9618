/*
 * Activity kinds, each holding the lowercase string it is named by.
 */
package com.dranetec.sdk.models

enum class ActivityType(private val type: String) {
    walk("walk"),
    run("run"),
    drive("drive"),
    cycle("cycle"),
    stop("stop"),
    unknown("unknown");

    fun getType() = type

    companion object FACTORY {

        /**
         * "moving" maps to unknown. Any other string must match a constant name exactly, or
         * valueOf throws IllegalArgumentException.
         */
        fun forString(type: String): ActivityType =
            ActivityType.valueOf(
                if (type == "moving") unknown.name
                else type
            )
    }
}
