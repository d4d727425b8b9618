/*
 * Starts MainDriverActivity the way sign-in does and checks what it sets up. That covers the home
 * fragment and bottom navigation, the cancellation reasons from remote config, the fare document
 * saved to preferences, and the device's FCM token stored for the driver. Without location
 * permission it shows PermissionsFragment instead. The "type" extra can override what is shown or
 * open BlockedUserActivity.
 */
package com.dalvetia.velorider.driver

import androidx.fragment.app.Fragment
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.PermissionsFragment
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.activities.BlockedUserActivity
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.driver.ui.home.HomeFragment
import com.dalvetia.velorider.driver.ui.map.MapFragment
import com.dalvetia.velorider.driver.ui.notifications.NotificationsFragment
import com.dalvetia.velorider.driver.ui.profile.ProfileFragment
import com.dalvetia.velorider.utils.Common
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainDriverActivityTest : DriverTestBase() {

    @Test
    fun startsMapAndBottomNavigationWithTokenReasonsAndFare() {
        signIn()
        grantLocation()
        // The uid prefix makes the reasons unique to this run, so a value left by another test
        // cannot match.
        val reasons = listOf("Rider not reachable ${uid.take(4)}", "Other")
        FirebaseRemoteConfig.published["Ride_Cancel_Reason_Driver"] =
            """{"reject_reason":["${reasons[0]}","${reasons[1]}"]}"""
        col("FareCalculation").document("FareCalculation").set(mapOf("distanceCost" to 2.25, "durationCost" to 0.5))
        val activity = startMain()

        assertTrue(shown(activity) is HomeFragment)
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        // Each item is selected and the looper idled before the shown fragment's class is checked;
        // home comes last, back where the activity started.
        for ((item, type) in listOf(R.id.navigation_map to MapFragment::class.java,
            R.id.navigation_notifications to NotificationsFragment::class.java,
            R.id.navigation_profile to ProfileFragment::class.java, R.id.navigation_home to HomeFragment::class.java)) {
            nav.selectedItemId = item
            idle()
            assertEquals(type, shown(activity)!!.javaClass)
        }
        assertEquals(reasons, Common.driverCancellationReasons)
        assertTrue(MySharedPreferences[app].getString("fare", "")!!.contains("\"distanceCost\":2.25"))
        var token: Map<String, Any>? = null
        // single() fails if this driver has no token document or more than one.
        col("FCM_Tokens").whereEqualTo("user_id", uid).get().addOnSuccessListener { token = it.documents.single().data }
        idle()
        assertEquals(FirebaseMessaging.getInstance().token.result, token!!["fcm_token"])
        activity.finish()
    }

    @Test
    fun withoutLocationPermissionOpensPermissionsScreen() {
        signIn()
        // No grantLocation here, which is what leaves it on the permissions screen.
        val activity = startMain()
        assertTrue(shown(activity) is PermissionsFragment)
    }

    @Test
    fun followsTypeExtras() {
        signIn()
        assertTrue(shown(startMain("type" to "new_ride")) is HomeFragment) // over the permissions screen
        // driver_profile_status sends even this status-102 driver to BlockedUserActivity.
        val activity = startMain("type" to "driver_profile_status")
        assertEquals(BlockedUserActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    /**
     * The nav host's primary navigation fragment is the current destination's fragment, or null
     * when nothing is shown.
     */
    private fun shown(activity: MainDriverActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
}
