package com.dalvetia.velorider.rider

import com.dalvetia.velorider.R
import com.dalvetia.velorider.rider.activities.FavouriteDriversActivity
import com.dalvetia.velorider.rider.activities.ProfileActivity
import com.dalvetia.velorider.rider.activities.RiderSettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RiderMainTest : RiderBase() {
    @Test
    fun mainReachesEachRiderScreen() {
        val main = startMain()
        for ((button, screen) in listOf(R.id.button_favourite_drivers to FavouriteDriversActivity::class.java,
                R.id.button_profile to ProfileActivity::class.java, R.id.button_settings to RiderSettingsActivity::class.java)) {
            main.findViewById<android.view.View>(button).performClick()
            follow(main, screen)
        }
    }
}
