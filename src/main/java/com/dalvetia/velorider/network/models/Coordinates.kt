/*
 * Carries a numeric coordinates array and a type label bound to explicit JSON names; as an Array,
 * equality compares it by reference.
 */
package com.dalvetia.velorider.network.models

import com.google.gson.annotations.SerializedName

data class Coordinates(
    @SerializedName("coordinates")
    var coordinates: Array<Double>,

    @SerializedName("type")
    var type: String
)
