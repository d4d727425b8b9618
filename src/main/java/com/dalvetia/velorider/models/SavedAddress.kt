package com.dalvetia.velorider.models

/**
 * An address the user searched for, kept by Common.saveSearchedAddress; equal addresses are saved
 * once.
 */
data class SavedAddress(
    var address: String? = null
)
