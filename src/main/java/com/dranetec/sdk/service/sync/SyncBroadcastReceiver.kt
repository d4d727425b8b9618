/*
 * Receives the broadcasts sent by AppLifecycleObserver and checks the trigger ordinal. When the
 * account is valid, it asks the core SDK to sync the device for every trigger except APP_STOP.
 */
package com.dranetec.sdk.service.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.Injector
import kotlinx.coroutines.delay

internal class SyncBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "SyncBroadcastReceiver"

        const val TRIGGER_ORDINAL_EXTRA = "com.dranetec.sdk.service.sync.SyncBroadcastReceiver.TRIGGER_ORDINAL_EXTRA"
        const val LESS_THEN_ANR_DELAY_SECONDS = 50L
        const val NO_VALUE = -1
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        HTLogger.d(TAG, "Received sync broadcast $intent")

        val triggerOrdinal = intent?.getIntExtra(TRIGGER_ORDINAL_EXTRA, NO_VALUE) ?: NO_VALUE
        // A missing intent and a missing extra both fall to NO_VALUE. An ordinal at or past the
        // enum size would throw on indexing, so both cases are rejected here.
        if (triggerOrdinal < 0 || SyncTrigger.values().size <= triggerOrdinal) {
            HTLogger.d(TAG, "No valid trigger specified. Skipping intent $intent")
            return
        }

        val accountRepository = Injector.accountRepository

        // Going to background doesn't trigger a sync
        fun actualize() {
            val trigger = SyncTrigger.values()[triggerOrdinal]
            if (trigger != SyncTrigger.APP_STOP) {
                // Every trigger that reaches this call passes the same "app_init" argument; the
                // received trigger is not forwarded.
                Injector.getAccount(accountRepository).coreSDKProvider.syncDevice("app_init")
            }
        }

        // With no valid account, nothing is synced and the broadcast ends after logging only the
        // receipt.
        if (accountRepository.isAccountValid) {
            actualize()
        }
    }

    private suspend fun retry(syncStep: DeviceStateSyncStep) {
        delay(1000L)
        val result = syncStep.execute()
        HTLogger.d(TAG, "Sync retry result is $result.")
    }
}
