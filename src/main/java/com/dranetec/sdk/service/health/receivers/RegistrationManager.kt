/*
 * Registers the SDK's runtime broadcast receivers on one context and observes the process
 * lifecycle to report app visibility. registerReceivers creates fresh receivers for shutdown,
 * power and battery changes, package replacement and location provider changes. It then adds this
 * object as a ProcessLifecycleOwner observer. unregisterReceivers undoes both steps and carries on
 * past receivers that fail to unregister. While this object is observing, ON_START and ON_STOP
 * become VisibilityTransitionEvent posts on the default EventBus.
 */
package com.dranetec.sdk.service.health.receivers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.StaticUtilsAdapter
import com.dranetec.sdk.utils.Util

import org.greenrobot.eventbus.EventBus

class RegistrationManager(private val mContext: Context) : LifecycleObserver {

    /**
     * These fields are held so unregisterReceivers can pass the same instances back; each is null
     * until registerReceivers runs.
     */
    private var mBootReceiver: BootEventReceiver? = null
    private var mBatteryReceiver: BatteryEventReceiver? = null
    private var mConfigurationUpdatesReceiver: HTOtherHealthEventsReceiver? = null
    private var mLocationProviderStateReceiver: LocationProviderStateBroadcastReceiver? = null

    fun registerReceivers() {
        HTLogger.i(TAG, "Registering dynamic receivers")

        val staticUtilsAdapter = StaticUtilsAdapter.sInstance
        var intentFilter: IntentFilter

        //Register for shutdown event
        mBootReceiver = BootEventReceiver()
        // The boot receiver is registered here only for ACTION_SHUTDOWN, so its boot branch is
        // never reached through this registration.
        intentFilter = staticUtilsAdapter.createIntentFilter(Intent.ACTION_SHUTDOWN)
        mContext.registerReceiver(mBootReceiver, intentFilter)

        //Register for battery charging and battery saver state events
        mBatteryReceiver =
            BatteryEventReceiver()
        intentFilter =
            staticUtilsAdapter.createIntentFilter(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY)
        // Power save mode changes are added only on API 21 and later, where PowerManager defines
        // that action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intentFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        }
        mContext.registerReceiver(mBatteryReceiver, intentFilter)

        //Register for app update event's
        mConfigurationUpdatesReceiver =
            HTOtherHealthEventsReceiver()
        // Fires when this app's own package is replaced by an update.
        intentFilter = staticUtilsAdapter.createIntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED)
        mContext.registerReceiver(mConfigurationUpdatesReceiver, intentFilter)

        // register for location provider state changed broadcast
        mLocationProviderStateReceiver =
            LocationProviderStateBroadcastReceiver()
        intentFilter = staticUtilsAdapter.createIntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        mContext.registerReceiver(mLocationProviderStateReceiver, intentFilter)



        // The observer is added inside Util.launchInForeground rather than directly on the calling
        // thread.
        Util.launchInForeground {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@RegistrationManager)
        }

    }

    fun unregisterReceivers() {
        HTLogger.i(TAG, "Unregistering dynamic receivers")
        // listOfNotNull skips receivers that were never created. The fields are not cleared
        // afterwards, so a second call tries the same instances again.
        val list = listOfNotNull(mBootReceiver, mBatteryReceiver, mConfigurationUpdatesReceiver, mLocationProviderStateReceiver)

        list.forEach { broadcastReceiver ->
            try {
                // unregisterReceiver throws for a receiver that is not currently registered, for
                // example on a repeated call; catching per receiver lets the remaining ones still
                // be unregistered.
                mContext.unregisterReceiver(broadcastReceiver)
            } catch (throwable: Throwable) {
                HTLogger.w(TAG, "Cannot unregister receiver ${broadcastReceiver::class.java.simpleName}" ,throwable)
            }
        }

        Util.launchInForeground {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this@RegistrationManager)
        }

    }

    /**
     * Lifecycle state is registered here and consumed within dranetec sdk internally.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        // ProcessLifecycleOwner dispatches ON_START when the first activity of the process starts,
        // so this reports the app as visible.
        HTLogger.d(TAG, "Got lifecycle event about transition to foreground")
        EventBus.getDefault()
            .post(VisibilityTransitionEvent(true))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        // ProcessLifecycleOwner sends ON_STOP a short delay after the last activity stops, so a
        // quick rotation does not post false.
        HTLogger.d(TAG, "Got lifecycle event about transition to background")
        EventBus.getDefault()
            .post(VisibilityTransitionEvent(false))
    }

    companion object {
        private const val TAG = "RegistrationManager"
    }
}
