/*
 * Decides whether to show the whitelisting screen and suspends the caller until that screen
 * reports back. runStep returns false at once when the shared state already marks the device
 * whitelisted or the device brand is not listed. Otherwise it parks the continuation, subscribes
 * to the default EventBus and starts WhitelistingActivity. onWhitelistingFinished then
 * unsubscribes, stores the outcome in the state and resumes the parked caller with that outcome.
 */
package com.dranetec.sdk.permissions

import android.content.Context
import android.content.Intent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.service.SdkServiceState
import com.dranetec.sdk.utils.StaticUtilsAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class WhitelistingStep(private val mContext: Context,
                       private val state: SdkServiceState) {

    /**
     * Holds the suspended caller between starting the activity and receiving the finish event;
     * null when nothing is waiting.
     */
    private var pendingContinuation: Continuation<Boolean>? = null

    /**
     * Runs whitelisting step.
     * @return true - if whitelisting prompt was shown, false otherwise.
     */
    suspend fun runStep(): Boolean {
        return suspendCoroutine { continuation ->
            HTLogger.d(TAG, "Request whitelisting")

            if (state.whitelisted) {
                // Whitelisting prompt was shown already
                HTLogger.v(TAG, "Whitelisting prompt was already shown. Skipping...")
                continuation.resume(false)
            } else if (Brand.ofCurrentDevice in NEED_WHITELISTING) {
                // Stored and registered before the activity starts so that an early event still
                // finds a continuation to resume.
                this.pendingContinuation = continuation
                // Required for receive event from WhitelistingActivity
                EventBus.getDefault().register(this)
                val intent = Intent(mContext, WhitelistingActivity::class.java)
                // NEW_TASK is needed because the context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION)
                mContext.startActivity(intent)
            } else {
                HTLogger.v(TAG, "No whitelisting required for the device")
                continuation.resume(false)
            }
        }
    }

    @Subscribe
    fun onWhitelistingFinished(event: WhitelistingFinishedEvent) {
        HTLogger.d(TAG, "onWhitelistingFinished ${event.promptShown}")
        EventBus.getDefault().unregister(this)
        // A false outcome leaves whitelisted false, so a later runStep can show the prompt again.
        state.whitelisted = event.promptShown
        // Clearing the field before resuming means a repeated event resumes nothing, since a
        // continuation may be resumed only once.
        pendingContinuation?.also { pendingContinuation = null }?.resume(event.promptShown)
    }

    companion object {
        /**
         * Computed once when the companion loads: every brand except Other and Nokia, with Google
         * kept only when the emulator check returns true.
         */
        val NEED_WHITELISTING: List<Brand> = Brand.values()
                .filter { it != Brand.Other }
                .filter { it != Brand.Google || StaticUtilsAdapter.sInstance.isEmulator() }  // Google devices only on emulator
                .filter { it != Brand.Nokia }
        const val TAG = "WhitelistingStep"
    }
}
