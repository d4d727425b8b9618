/*
 * Turns a broadcast intent's extras into a Firebase RemoteMessage, reads the JSON string stored
 * under the "dranetec" data key, parses it into a RemoteCommand and runs it. Messages without that
 * key are ignored. Errors from parsing or from running the command are logged and not rethrown.
 */
package com.dranetec.sdk.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.dranetec.sdk.RemoteCommand
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.Injector

class DraneTecSDKFirebaseMessageReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "FirebaseReceiver"

        const val DRANETEC_PAYLOAD_KEY = "dranetec"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or null extras becomes an empty Bundle, so the data map is empty and the
        // next key lookup returns early.
        val message = RemoteMessage(intent?.extras ?: Bundle())
        HTLogger.d(TAG, "onMessageReceived: ${message.data}")
        val payload = message.data[DRANETEC_PAYLOAD_KEY] ?: return
        HTLogger.v(TAG, "onMessageReceived: with payload $payload")

        // runCatching covers both the Gson parse and executeCommand, so an exception from either
        // ends up in onFailure.
        runCatching {
            Injector.gson.fromJson(payload, RemoteCommand::class.java)?.let {
                // Set before executeCommand so the command already has the "push." prefix while it
                // runs.
                it.eventHintPrefix = "push."
                it.executeCommand()
            }
        }
            .onFailure {
                HTLogger.e(TAG, "onMessageReceived: malformed payload", it)
            }
    }

}
