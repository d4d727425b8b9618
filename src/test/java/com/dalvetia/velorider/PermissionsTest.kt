/*
 * Tests the driver app's own permissions destination. A driver whose profile status code routes to
 * the map signs in with all four permissions revoked and lands on permissionsFragment instead of
 * home. Tapping Allow then asks for location (10), activity recognition (124) and background
 * location (125) in turn. Home opens even though background location is refused.
 */
package com.dalvetia.velorider

import android.Manifest
import androidx.navigation.findNavController
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainDriverActivity's permissionsFragment destination; the intro's slide is in IntroTest. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    @After
    fun after() = cleanUp()

    @Test
    fun driverWithoutLocationIsAskedInTurnThenTheMapStarts() {
        driverBuild()
        sdkStarted()
        val phone = randomPhone()
        // A status code of 102 lies in the 101-104 range that SignInTest shows routes a driver to
        // MainDriverActivity.
        doc("Driver", uidOf("$CC$phone")).set(mapOf("phone" to "$CC$phone", "profile_status_code" to 102,
            "first_name" to "Di", "last_name" to "Map", "car_model" to "Van", "car_reg_number" to "V 2", "isActive" to true))
        val otp = codeScreen(phone)
        otp.enter()
        // the driver has since taken location away in the system settings
        shadowOf(otp.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Permissions are denied after the code is entered but before MainDriverActivity is built,
        // so its first check finds none granted.
        val main = follow<MainDriverActivity>(otp)
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.permissionsFragment, nav.currentDestination!!.id)
        main.click(R.id.button_allow)
        assertEquals(10, asked(main))
        answer(main, 10, true)
        assertEquals(124, asked(main))
        answer(main, 124, true)
        assertEquals(125, asked(main))
        answer(main, 125, false)
        assertEquals(R.id.navigation_home, nav.currentDestination!!.id)
    }
}
