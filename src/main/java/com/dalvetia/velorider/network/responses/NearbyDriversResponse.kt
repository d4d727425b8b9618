/*
 * Pairs a status string with a list of Data entries, both declared non-null in Kotlin.
 */
package com.dalvetia.velorider.network.responses

import com.dalvetia.velorider.network.models.Data

data class NearbyDriversResponse(
        val data: List<Data>,
        val status: String
)
