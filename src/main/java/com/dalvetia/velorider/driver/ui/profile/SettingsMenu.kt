/*
 * Pairs a drawable resource id with a title for one menu row.
 */
package com.dalvetia.velorider.driver.ui.profile

data class SettingsMenu (
    val icon: Int,
    val title: String
)
