/*
 * Holds a server command parsed with Gson and applies it to the core SDK provider. executeCommand
 * does nothing unless the account is valid. START begins tracking only when eventHintPrefix is
 * PUSH or SYNC, picking the matching trigger. STOP passes the prefix joined with "stop" and the
 * last-update time.
 */
package com.dranetec.sdk

import com.google.gson.annotations.SerializedName
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.service.health.StartTrigger
import com.dranetec.sdk.utils.Injector

data class RemoteCommand(
    @SerializedName("tracking")
    private val mTrackingCommand: String?,
    @SerializedName("config")
    private val mConfigUrl: String?,
    @SerializedName("last_updated_at")
    private val mLastChanged: String?
) {
    /**
     * Must be set before executeCommand runs; if left empty, a START command starts nothing.
     */
    var eventHintPrefix: String = ""

    fun executeCommand() {
        val accountRepository = Injector.accountRepository
        if (!accountRepository.isAccountValid) {
            return
        }
        val coreSDKProvider = Injector.getAccount(accountRepository).coreSDKProvider
        when (mTrackingCommand) {
            START -> {
                HtLog.d("execute L0 Command: starting tracking", Tags(RemoteCommand::class.java))
                if (eventHintPrefix == PUSH) {
                    coreSDKProvider.startTrackingFromRemoteCommand(
                        StartTrigger.PUSH,
                        false,
                        mLastChanged
                    )
                } else if (eventHintPrefix == SYNC) {
                    coreSDKProvider.startTrackingFromRemoteCommand(
                        StartTrigger.SYNC,
                        false,
                        mLastChanged
                    )
                }
            }
            STOP -> {
                HtLog.d("execute L0 Command: stopping tracking", Tags(RemoteCommand::class.java))
                // With the prefix "push." this becomes "push.stop"; with an empty prefix it is
                // just "stop".
                coreSDKProvider.stopTrackingFromRemoteCommand(
                    "${eventHintPrefix}stop",
                    mLastChanged
                )
            }
            else -> HTLogger.w(TAG, "executeCommand: Can't parse command")
        }
        // Runs after any tracking command on a valid account, including a command that could not
        // be parsed.
        mConfigUrl?.let {
            coreSDKProvider.updateConfig(it)
        }
    }

    companion object {
        private const val TAG = "RemoteCommand"

        const val PUSH = "push."
        const val SYNC = "settings."

        private const val START = "START"
        private const val STOP = "STOP"
    }
}
