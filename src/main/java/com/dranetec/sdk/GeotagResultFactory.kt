/*
 * Builds geotag results from GeoJSON locations, adding the deviation from an expected location
 * when one is given, or wraps an error reason.
 */
package com.dranetec.sdk

import com.dranetec.sdk.models.GeoJSONLocation

/**
 * distanceTo gives meters as a float; toInt truncates, so 12.9 becomes 12.
 */
fun createSuccess(current: GeoJSONLocation, expected: GeoJSONLocation?): GeotagResult.Success = expected?.let {
    GeotagResult.SuccessWithDeviation(
        current.asAndroidLocation(),
        current.asAndroidLocation().distanceTo(it.asAndroidLocation()).toInt()
    )
} ?: GeotagResult.Success(current.asAndroidLocation())

fun createError(reason: GeotagResult.Error.Reason): GeotagResult.Error = GeotagResult.Error(reason)
