/*
 * Checks that tracking commands from the server start the SDK service, whether they arrive through
 * a device-settings sync or a push message. It also checks that a config URL in the settings is
 * fetched and applied. The start trigger is read from the EVENT_HINT_EXTRA of the next service
 * start. Server answers are set before syncDeviceSettings is called, and last_updated_at carries
 * the SDK's own current time.
 */
package com.dranetec.sdk

import com.dranetec.sdk.models.ActivityType
import com.dranetec.sdk.service.DraneTecSDKFirebaseMessageReceiver
import com.dranetec.sdk.service.health.StartTrigger
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteCommandTest : SdkTestBase() {

    private fun now() = StaticUtilsAdapter.sInstance.currentTime

    private fun startHint(): String? {
        // Waits until a service start is queued, then takes that intent off the queue and returns
        // its hint extra.
        waitFor("service start") { shadowOf(app).peekNextStartedService() != null }
        return shadowOf(app).nextStartedService.getStringExtra("com.dranetec.sdk.service.EVENT_HINT_EXTRA")
    }

    @Test
    fun syncDeviceSettingsCarriesOutStartAndConfig() {
        val sdk = DraneTec.getInstance(KEY)
        // getInstance syncs once by itself. Waiting for that sync keeps it from receiving the
        // settings set below.
        waitFor("sync of getInstance") { server.received("device-settings").size == 1 }
        server.setConfig("config/walk", """{"tracking_interval_activity_walk": 3, "sync_auto_interval_debounce": 1}""")
        // The settings ask to START and point at the config that was just served.
        server.setDeviceSettings("""{"tracking":"START","config":"${server.baseUrl()}config/walk","last_updated_at":"${now()}"}""")

        sdk.syncDeviceSettings()

        assertEquals(StartTrigger.SYNC.asIntentExtra, startHint())
        val config = Injector.getAccount(Injector.accountRepository).config
        // The walk interval of 3 and the debounce of 1 come from the fetched config, and its URL
        // becomes currentConfigId.
        waitFor("config applied") { config.locationConfig.intervalForStateSeconds(ActivityType.walk) == 3 }
        assertEquals(1, config.syncConfig.syncDebounceInterval)
        assertEquals("${server.baseUrl()}config/walk", state.currentConfigId)
    }

    @Test
    fun emptySettingsAnswerCountsAsASync() {
        val sdk = DraneTec.getInstance(KEY)
        waitFor("sync of getInstance") { state.lastSyncTime > 0 }
        // An empty settings body must still lead to a second device-settings request and move
        // lastSyncTime forward.
        server.setDeviceSettings("")
        val before = state.lastSyncTime
        sdk.syncDeviceSettings()
        waitFor("empty answer taken") { server.received("device-settings").size == 2 && state.lastSyncTime > before }
    }

    @Test
    fun pushMessageCarriesOutStart() {
        DraneTec.getInstance(KEY)
        // as Android delivers a push message to the receiver in the manifest
        DraneTecSDKFirebaseMessageReceiver().onReceive(app, Intent().putExtra("from", "sender")
            .putExtra("dranetec", """{"tracking":"START","last_updated_at":"${now()}"}"""))

        // A START command in the "dranetec" extra starts the service with the PUSH trigger.
        assertEquals(StartTrigger.PUSH.asIntentExtra, startHint())
    }
}
