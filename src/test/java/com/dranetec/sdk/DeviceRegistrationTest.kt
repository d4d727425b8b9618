/*
 * Checks that the SDK posts device info to the server again only when the device name or metadata
 * actually changes. Each change is awaited by watching the account repository's deviceDataVersion
 * move away from its last value; it is -1 before the first registration.
 */
package com.dranetec.sdk

import com.dranetec.sdk.utils.Injector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest : SdkTestBase() {

    private fun registeredVersion() = Injector.accountRepository.deviceDataVersion

    @Test
    fun nameAndMetadataAreRegisteredAgainOnlyWhenChanged() {
        val sdk = DraneTec.getInstance(KEY)
        waitFor("first registration") { registeredVersion() != -1 }
        var version = registeredVersion()
        sdk.setDeviceName("Bike 7")
        waitFor("name registered") { registeredVersion() != version }
        version = registeredVersion()
        sdk.setDeviceMetadata(mapOf("fleet" to "north"))
        waitFor("metadata registered") { registeredVersion() != version }
        // The server stores the metadata map as a JSON string under "device-meta".
        val device = server.device(sdk.deviceID)
        assertEquals("Bike 7", device["name"].asString)
        assertEquals("{\"fleet\":\"north\"}", device["device-meta"].asString)

        // Setting the same name again must send nothing. After a second of looper time the server
        // still holds three device-info posts: one for getInstance and one for each change.
        sdk.setDeviceName("Bike 7")
        runFor(1000)
        assertEquals(3, server.received("device-info").size)
    }
}
