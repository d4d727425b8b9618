/*
 * Holds a car's license plate and model, either of which may be absent.
 */
package com.dalvetia.velorider.network.models

data class Car(
    val license_plate: String?,
    val model: String?
)
