/*
 * Builds fixtures in the shape of GraphQL answers: nested maps and lists keyed by the schema's
 * response names, with route, geofence, views, destination and estimate shared by trip and
 * movementStatus. Coordinates are listed longitude first, then latitude, and timestamps, metadata
 * and the other custom scalars are plain strings.
 */
package com.dranetec.sdk.views

import com.google.gson.Gson
import com.dranetec.sdk.views.dao.Trip

/** Server-side data in the shape the GraphQL answers carry. */
fun point(lon: Double, lat: Double) = mapOf("coordinates" to listOf(lon, lat))

/**
 * A timestamped point, the shape used for a route's start location and for a geofence arrival.
 */
private fun at(time: String, lon: Double, lat: Double) = mapOf("recorded_at" to time, "geometry" to point(lon, lat))

private val route = mapOf("duration" to 60, "distance" to 200, "start_location" to at("2024-05-01T08:00:00Z", 13.3, 52.4))

/**
 * Unlike point, this geometry carries its position under center, next to a type.
 */
private val geofence = mapOf("geofence_id" to "g1", "radius" to 30, "arrived_at" to "2024-05-01T08:10:00Z",
        "geometry" to mapOf("type" to "Point", "center" to listOf(13.4, 52.5)))

private val views = mapOf("share_url" to "https://example.org/s", "embed_url" to "https://example.org/e")

/**
 * A null arrivedAt stays in the map as a null value, so the arrived_at key is present either way.
 */
private fun destination(arrivedAt: String?) = mapOf("geometry" to point(13.4, 52.5), "radius" to 50,
        "address" to "Main St 1", "arrived_at" to arrivedAt)

/**
 * 120 of the route's 300 seconds remain; the polyline runs from the route's start point to the
 * destination point.
 */
private fun estimate() = mapOf("route" to mapOf("distance" to 1200, "duration" to 300, "remaining_duration" to 120,
        "start_address" to "A", "end_address" to "B",
        "polyline" to mapOf("coordinates" to listOf(listOf(13.3, 52.4), listOf(13.4, 52.5)))))

/**
 * started_at carries a +02:00 offset, so it is 08:00Z, and completed_at is 08:30:00.500Z, 30
 * minutes and 500 ms later; the two therefore cover both an offset and fractional seconds. The
 * summary holds one marker of each typename (TripMarkerData, GeofenceMarkerData,
 * DeviceStatusMarkerData), so each conditional fragment is read once.
 */
fun trip(id: String, arrivedAt: String? = null) = mapOf(
        "trip_id" to id, "device_id" to "dev", "status" to "completed",
        "started_at" to "2024-05-01T10:00:00+02:00", "completed_at" to "2024-05-01T08:30:00.500Z",
        "metadata" to """{"ride":7}""", "views" to views,
        "destination" to destination(arrivedAt),
        "eta_relevance_data" to mapOf("status" to true), "estimate" to estimate(),
        "geofences" to listOf(geofence),
        "trip_summary" to mapOf("distance" to 5000, "duration" to 0,
                "started_at" to "2024-05-01T10:00:00+02:00", "completed_at" to "2024-05-01T08:30:00.500Z",
                "locations" to mapOf("coordinates" to listOf(
                        mapOf("coordinate" to listOf(13.4, 52.5, 34.0), "timestamp" to "2024-05-01T08:05:00Z"))),
                "markers" to listOf(
                        mapOf("type" to "trip_marker", "data" to mapOf("__typename" to "TripMarkerData",
                                "recorded_at" to "2024-05-01T08:06:00Z", "metadata" to "{}",
                                "location" to point(13.4, 52.5), "route_to" to route)),
                        mapOf("type" to "geofence", "data" to mapOf("__typename" to "GeofenceMarkerData",
                                "duration" to 90, "arrival" to mapOf("location" to at("2024-05-01T08:10:00Z", 13.4, 52.5)),
                                "geofence" to geofence, "route_to" to route)),
                        mapOf("type" to "device_status", "data" to mapOf("__typename" to "DeviceStatusMarkerData",
                                "duration" to 300, "value" to "active", "activity" to "walk",
                                "start" to mapOf("recorded_at" to "2024-05-01T08:00:00Z"),
                                "end" to mapOf("recorded_at" to "2024-05-01T08:05:00Z"))))))

/**
 * inactive picks the single key device_status holds: inactive with a reason, or active with an
 * activity. The one trip is active, has not arrived, and has ETA relevance false.
 */
fun movementStatus(device: String, inactive: Boolean) = mapOf(
        "device_id" to device, "battery" to "low",
        "location" to mapOf("geometry" to mapOf("coordinates" to listOf(13.4, 52.5, 34.0)), "speed" to 3.0,
                "recorded_at" to "2024-05-01T10:00:00Z"),
        "device_status" to if (inactive) mapOf("inactive" to mapOf("reason" to "unknown", "recorded_at" to "2024-05-01T10:00:00Z"))
                else mapOf("active" to mapOf("activity" to "drive", "recorded_at" to "2024-05-01T10:00:00Z")),
        "device_info" to mapOf("device_model" to "Pixel", "os_name" to "Android"),
        "trips" to listOf(mapOf("trip_id" to "trip-9", "status" to "active", "started_at" to "2024-05-01T09:00:00Z",
                "views" to views, "destination" to destination(null),
                "eta_relevance_data" to mapOf("status" to false), "estimate" to estimate())))

/** Trip's geofences have no getter: read as its Gson form names them. */
fun Trip.geofenceCount() = Gson().toJsonTree(this).asJsonObject.getAsJsonArray("geofences").size()
