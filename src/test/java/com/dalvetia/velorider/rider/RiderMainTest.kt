/*
 * Checks that each of MainActivity's three navigation buttons opens its own rider screen, and that
 * the button labels wrap only between words. For each button it walks the laid-out lines of the
 * label, clicks the button, and uses follow to assert the started class and launch it.
 */
package com.dalvetia.velorider.rider

import com.dalvetia.velorider.R
import com.dalvetia.velorider.rider.activities.FavouriteDriversActivity
import com.dalvetia.velorider.rider.activities.ProfileActivity
import com.dalvetia.velorider.rider.activities.RiderSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class RiderMainTest : RiderBase() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    fun mainReachesEachRiderScreen() {
        val main = startMain()
        for ((button, screen) in listOf(R.id.button_favourite_drivers to FavouriteDriversActivity::class.java,
                R.id.button_profile to ProfileActivity::class.java, R.id.button_settings to RiderSettingsActivity::class.java)) {
            // whole words at the default 320dp: a line ends only at a space
            main.findViewById<android.widget.Button>(button).let { b -> (0 until b.lineCount - 1).forEach { assertEquals(' ', b.text[b.layout.getLineEnd(it) - 1]) } }
            main.findViewById<android.view.View>(button).performClick()
            follow(main, screen)
        }
    }
}
