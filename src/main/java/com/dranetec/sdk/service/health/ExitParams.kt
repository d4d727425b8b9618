/*
 * Exit record with an optional timestamp, a required reason and an optional description.
 */
package com.dranetec.sdk.service.health

data class ExitParams (
    val timestamp: Long?,
    val reason: String,
    val description: String?
)
