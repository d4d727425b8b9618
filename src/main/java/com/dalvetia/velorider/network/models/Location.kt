/*
 * Holds one location record with accuracy, speed, geometry and timestamps; every field is
 * nullable, so any absent value reaches callers as null.
 */
package com.dalvetia.velorider.network.models

data class Location(
        val accuracy: Double?,
        val arrived_at: String?,
        val device_id: String?,
        val geometry: Geometry?,
        val id: String?,
        val recorded_at: String?,
        val speed: Double?
)
