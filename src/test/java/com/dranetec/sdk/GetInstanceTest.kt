/*
 * Checks what getInstance sets up from the publishable key: a device ID derived from the Android
 * ID and the key, the device_id and publishable_key rows in the data store, a device-settings
 * request and a registered device on the server.
 */
package com.dranetec.sdk

import android.provider.Settings
import com.dranetec.sdk.utils.Injector
import java.util.Locale
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetInstanceTest : SdkTestBase() {

    @Test
    fun getInstanceCreatesTheAccountAndSyncs() {
        val sdk = DraneTec.getInstance(KEY)

        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        // The expected ID is the name-based (MD5) UUID of the Android ID followed by the key, in
        // upper case. The same two inputs always give the same ID.
        val deviceId = UUID.nameUUIDFromBytes("$androidId$KEY".toByteArray()).toString().uppercase(Locale.ROOT)
        assertEquals(deviceId, sdk.deviceID)
        waitFor("settings rows") { // each written by its own background job
            Injector.dataStore.getString("device_id", null) == deviceId && Injector.dataStore.getString("publishable_key", null) == KEY
        }
        waitFor("device settings sync") { server.received("device-settings").isNotEmpty() }
        waitFor("device registration") { server.device(deviceId) != null }
    }
}
