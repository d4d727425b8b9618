/*
 * Handles OS boot and shutdown broadcasts for the SDK. On boot it restarts the service through the
 * core SDK provider, but only when the stored account is valid and its service state says tracking
 * was on. The restart passes the BOOT trigger, and sometimes the last alive time, in a Bundle. On
 * shutdown it posts a sticky OsShutdownEvent on the default EventBus, so subscribers that register
 * later still see it.
 */
package com.dranetec.sdk.service.health.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.service.health.StartTrigger
import com.dranetec.sdk.service.recievers.OsShutdownEvent
import com.dranetec.sdk.utils.Injector

import org.greenrobot.eventbus.EventBus

class BootEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A null action ends handling with no effect; inside apply, this refers to the action
        // string, not the receiver.
        intent.action?.apply {

            if(this == Intent.ACTION_BOOT_COMPLETED) {
                HTLogger.i(TAG, "Received L0 Boot event : $this")
                val sdkAccountRepository = Injector.accountRepository

                if (sdkAccountRepository.isAccountValid) {
                    val sdkServiceState = Injector.getAccount(sdkAccountRepository).sdkServiceState
                    if (sdkServiceState.isTracking) {
                        // Start dranetec service when boot completed.
                        HTLogger.d(TAG, "Restarting dranetec sdk after boot")
                        val coreSDKProvider = Injector.getAccount(sdkAccountRepository).coreSDKProvider

                        val startTrigger = StartTrigger.BOOT
                        // Sized for one entry, though a second entry (last_active) may be added; a
                        // Bundle grows as needed.
                        val extras = Bundle(1)

                        with(extras) {
                            putString("com.dranetec.sdk.service.EVENT_HINT_EXTRA", startTrigger.asIntentExtra)

                            // The last alive timestamp is sent only when the state was not
                            // mid-reboot and a location provider was enabled; otherwise the Bundle
                            // carries just the trigger.
                            if(!sdkServiceState.isInReboot && sdkServiceState.isLocationProviderEnabled) {
                                // last binary started
                                putLong(
                                    "last_active",
                                    sdkServiceState.lastAlive
                                )
                            }
                        }

                        coreSDKProvider.startDranetecService(this, extras)
                    }
                }
            } else if(this == Intent.ACTION_SHUTDOWN) {
                HTLogger.i(TAG, "Received L0 Shutdown event : $this")
                val rebootEvent = OsShutdownEvent(this)

                // Posted as sticky, so the latest shutdown event stays available to any subscriber
                // that registers after the broadcast.
                EventBus.getDefault().postSticky(rebootEvent)
            }

        }
    }

    companion object {
        private const val TAG = "BootEventReceiver"
    }
}
