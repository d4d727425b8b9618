/*
 * Reacts to location provider changes by checking whether providers are enabled and posting a
 * LocationSettingsChangedEvent on the default EventBus either way. When providers are off while
 * the service state is tracking, it also posts a sticky TrackingErrorEvent carrying the
 * GPS-provider-disabled error. The account and its service state are looked up through Injector on
 * every broadcast.
 */
package com.dranetec.sdk.service.health.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

import com.dranetec.sdk.TrackingError
import com.dranetec.sdk.eventbus.TrackingErrorEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.service.health.LocationSettingsChangedEvent
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.StaticUtilsAdapter

import org.greenrobot.eventbus.EventBus

class LocationProviderStateBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions, including a null one, are ignored.
        if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
            val sdkAccountRepository = Injector.accountRepository
            val sdkAccount = Injector.getAccount(sdkAccountRepository)
            val sdkServiceState: SdkServiceState = sdkAccount.sdkServiceState

            val providersEnabled = StaticUtilsAdapter.sInstance.isLocationProvidersEnabled(context)
            val locationSettingsChangedEvent = if (providersEnabled) {
                HTLogger.d(
                    TAG, "Generating location_provider.granted event"
                )
                // Subscribers receive these label strings exactly as written here, so any code
                // matching on them must use the same text.
                LocationSettingsChangedEvent("LOCATION_PRODIVER_ENABLED")
            } else {
                HTLogger.d(
                    TAG, "Generating location_provider.denied event"
                )
                LocationSettingsChangedEvent("LOCATION_PROVIDER_DISABLED")
            }

            EventBus.getDefault().post(locationSettingsChangedEvent)
            // A provider being off while not tracking posts only the settings event; the error is
            // sticky, so subscribers that register later still receive it.
            if (!providersEnabled && sdkServiceState.isTracking) {
                EventBus.getDefault()
                    .postSticky(
                        TrackingErrorEvent(
                            TrackingError(
                                TrackingError.GPS_PROVIDER_DISABLED_ERROR
                            )
                        )
                    )
            }
        }
    }

    companion object {
        private const val TAG = "LocationProviderStateBR"
    }
}
