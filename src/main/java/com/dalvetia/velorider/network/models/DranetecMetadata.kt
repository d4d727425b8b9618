/*
 * Carries an environment name and an active flag read from the JSON keys environment and isActive.
 */
package com.dalvetia.velorider.network.models

import com.google.gson.annotations.SerializedName

data class DranetecMetadata(
    @SerializedName("environment")
    var environment: String,

    @SerializedName("isActive")
    var isActive: Boolean
)
