/*
 * Receives Firebase Cloud Messaging token refreshes, logs each new token and stores it as the
 * account repository's push token.
 */
package com.dranetec.sdk

import com.google.firebase.messaging.FirebaseMessagingService
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.Injector

class DraneTecMessagingService : FirebaseMessagingService() {

    public override fun onNewToken(token: String) {
        super.onNewToken(token)
        HTLogger.d("HTMessagingSrvc", "Got new token $token")
        Injector.accountRepository.pushToken = token
    }
}
