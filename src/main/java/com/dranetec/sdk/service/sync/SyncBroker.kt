/*
 * Queues sync triggers and runs them one at a time. The public executeSync appends a trigger to a
 * shared deque and asks the TimedScheduler to run the private executeSync with no delay. That
 * method claims the requestInProgress flag, takes the head trigger and runs the step built by
 * DeviceSyncStepFactory inside Util.launchInForeground. A FAILURE or NO_CONNECTION result puts the
 * trigger back at the head, and NO_CONNECTION waits for connectivity before the queue drains
 * again.
 */
package com.dranetec.sdk.service.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build

import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.service.timer.TimedScheduler
import com.dranetec.sdk.utils.Util

import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean

/**
 * does actual syncing to HT, receives all requests from SyncService interface
 */
internal class SyncBroker(
    private val context: Context,
    private val timedScheduler: TimedScheduler,
    private val taskFactory: DeviceSyncStepFactory
) : BroadcastReceiver(), SyncService {

    /**
     * Pending triggers in arrival order; the concurrent deque lets callers append while a finished
     * step re-inserts at the head.
     */
    private val tasks: Deque<SyncTrigger> = ConcurrentLinkedDeque<SyncTrigger>()
    /**
     * True while a step is running, so that only one step runs at a time.
     */
    private var requestInProgress = AtomicBoolean(false)

    override fun executeSync(trigger: SyncTrigger) {
        HTLogger.d(TAG, "executing sync for trigger $trigger")
        tasks.addLast(trigger)
        timedScheduler.schedule(
            Runnable { executeSync() },
            0L,
            TimedScheduler.TaskType.SYNC_SERVICE_SYNCHRONIZATION
        )
    }

    private fun executeSync() {
        HTLogger.v(TAG, "executeSync")

        // If a drain already holds the flag, return; that drain reaches this trigger later because
        // it continues while the deque is non-empty.
        if (!requestInProgress.compareAndSet(false, true)) return

        // An empty deque releases the flag so later calls can drain again.
        val trigger = tasks.poll() ?: run {
            requestInProgress.set(false)
            return
        }

        Util.launchInForeground {
            val step = taskFactory.create(trigger)
            val result = step.execute()
            // The flag is cleared before choosing what follows, so both the recursive call below
            // and the reconnect paths can claim it again.
            requestInProgress.set(false)
            if (result in listOf(
                    DeviceStateSyncResult.FAILURE,
                    DeviceStateSyncResult.NO_CONNECTION
                )
            ) {
                // Example: with [A, B] queued, A returns NO_CONNECTION; the deque is [A, B] again
                // and nothing drains until the network returns.
                tasks.addFirst(trigger)
                if (result == DeviceStateSyncResult.FAILURE) {
                    scheduleWithStandardRetryStrategy()
                } else {
                    scheduleRetryOnReconnect()
                }
            } else if (!tasks.isEmpty()) {
                executeSync()
            }
        }
    }

    private fun scheduleRetryOnReconnect() {
        HTLogger.d(TAG, "Scheduling retry on reconnect")
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Before API 22 this class registers itself for the connectivity broadcast, which
            // onReceive handles.
            context.registerReceiver(
                this,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        } else {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    HTLogger.d(TAG, "onAvailable")
                    executeSync()
                    connectivityManager.unregisterNetworkCallback(this) //unregister callback immediately
                }
            }
            val request = NetworkRequest.Builder().
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(
                request,
                networkCallback
            )
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        HTLogger.d(TAG, "Received connectivity broadcast with extras ${intent?.extras}")
        // A broadcast that reports no connectivity keeps the receiver registered until a later
        // broadcast reports that the network is back.
        if (intent?.extras?.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY) == true) {
            HTLogger.v(TAG, "Network connection wasn't restored yet")
        } else {
            HTLogger.v(TAG, "Network connection was restored.")
            executeSync()
            context?.unregisterReceiver(this)
        }
    }

    private fun scheduleWithStandardRetryStrategy() {
        // no standard retry strategy yet
    }

    companion object {
        const val TAG = "SyncService"
    }
}
