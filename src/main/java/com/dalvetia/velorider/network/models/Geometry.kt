/*
 * Holds a type label and a coordinate list; the list and each entry may be null.
 */
package com.dalvetia.velorider.network.models

data class Geometry(
    val coordinates: List<Double?>?,
    val type: String?
)
