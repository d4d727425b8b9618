/*
 * Walks the SDK's blockers from no permissions granted to none left. With nothing granted,
 * getBlockers lists the location, activity and background-location blockers. Resolving a blocker,
 * or calling requestPermissionsIfNecessary, starts PermissionsRequestActivity, which the test
 * creates itself, answers with every permission granted and expects to finish.
 * WhitelistingActivity then starts. Once its done button is clicked and the whitelisting is
 * recorded in the service state, no blocker remains.
 */
package com.dranetec.sdk

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import com.dranetec.sdk.permissions.PermissionsRequestActivity
import com.dranetec.sdk.permissions.WhitelistingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class PermissionsTest : SdkTestBase() {

    /** The next activity of this class that was started (the permission dialog is passed over). */
    private fun nextActivity(activity: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${activity.simpleName} started") {
            // Each poll drains started intents until one of the wanted class appears, skipping the
            // permission dialog and anything else. Intents drained before the match are gone.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == activity.name }
            intent != null
        }
        return intent!!
    }

    @Test
    fun blockersAreShownAndResolved() {
        val sdk = DraneTec.getInstance(KEY)
        assertEquals(setOf(Blocker.LOCATION_PERMISSION_DENIED, Blocker.ACTIVITY_PERMISSION_DENIED,
            Blocker.BACKGROUND_LOCATION_DENIED), DraneTec.getBlockers())
        Blocker.BACKGROUND_LOCATION_DENIED.resolve()
        // Resolving only the background blocker starts the request screen with EXTRA_BACKGROUND
        // set.
        assertTrue(nextActivity(PermissionsRequestActivity::class.java).getBooleanExtra(PermissionsRequestActivity.EXTRA_BACKGROUND, false))

        // The manufacturer chooses which whitelisting title is shown, checked against the matching
        // string below.
        ShadowBuild.setManufacturer("samsung")
        sdk.requestPermissionsIfNecessary()
        val permissions = Robolectric.buildActivity(PermissionsRequestActivity::class.java, nextActivity(PermissionsRequestActivity::class.java)).create().get()
        val request = shadowOf(permissions).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Granting in the shadow before the callback runs makes the SDK's own permission checks
        // pass as well.
        grantTrackingPermissions() // the user allows all, background included
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertTrue(permissions.isFinishing)

        val whitelisting = Robolectric.buildActivity(WhitelistingActivity::class.java, nextActivity(WhitelistingActivity::class.java)).create().get()
        assertEquals(app.getString(R.string.ht_whitelist_settings_title_samsung),
            whitelisting.findViewById<TextView>(R.id.ht_whitelist_setting_title).text.toString())
        assertTrue(whitelisting.findViewById<TextView>(R.id.ht_battery_manager_text).text.contains("VeloRider"))
        whitelisting.findViewById<Button>(R.id.ht_whitelisting_button_done).performClick()
        waitFor("whitelisting recorded") { state.whitelisted }
        assertTrue(DraneTec.getBlockers().isEmpty())
    }
}
