/*
 * Bundles a center location, a radius and metadata, none nullable in Kotlin; Gson writes each
 * under the key given by its @SerializedName.
 */
package com.dalvetia.velorider.network.models

import com.google.gson.annotations.SerializedName

data class NearbyParams(
        @SerializedName("location")
        var location: Coordinates,
        @SerializedName("radius")
        var radius: Double,
        @SerializedName("metadata")
        var metadata: DranetecMetadata
)
