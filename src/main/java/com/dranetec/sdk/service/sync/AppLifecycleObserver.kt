/*
 * Turns process-wide foreground and background transitions into explicit broadcasts to
 * SyncBroadcastReceiver, each carrying the SyncTrigger ordinal that the receiver checks and maps
 * back to a trigger. Constructing an instance registers it with the process lifecycle, so creating
 * one is the only setup needed. After that, the annotated handlers run on ON_START and ON_STOP.
 */
package com.dranetec.sdk.service.sync

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.Util

internal class AppLifecycleObserver(private val context: Context) : LifecycleObserver {
    companion object {
        const val APP_START = "com.dranetec.sdk.service.sync.APP_START"
        const val APP_STOP = "com.dranetec.sdk.service.sync.APP_STOP"
        const val TAG = "AppLifecycleObserver"
    }

    init {
        // When already on the main looper the observer registers at once; otherwise registration
        // is handed to Util.launchInForeground.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this);
        } else Util.launchInForeground {
            // Observers must be registered on the main thread
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppLifecycleObserver)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        HTLogger.d(TAG, "Got lifecycle event about transition to foreground")
        context.sendBroadcast(Intent(context, SyncBroadcastReceiver::class.java).apply {
            action = APP_START
            // The receiver reads this ordinal with a default of -1 and rejects values outside
            // SyncTrigger's range, so both sides must use the same enum order.
            putExtra(SyncBroadcastReceiver.TRIGGER_ORDINAL_EXTRA, SyncTrigger.APP_START.ordinal)
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        HTLogger.d(TAG, "Got lifecycle event about transition to background")
        context.sendBroadcast(Intent(context, SyncBroadcastReceiver::class.java).apply {
            action = APP_STOP
            putExtra(SyncBroadcastReceiver.TRIGGER_ORDINAL_EXTRA, SyncTrigger.APP_STOP.ordinal)
        })
    }
}
