/*
 * Writes each new FCM token, with the current time, into every token document that getFCMToken
 * returns for the signed-in user and role.
 */
package com.dalvetia.velorider.notifications

import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Keeps the signed-in user's FCM_Tokens records on the newest push token.
 */
class MyFirebaseInstanceIDService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Without a signed-in user, the token is not stored.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
        // Any package name containing "driver" counts as the driver role.
        val role = if (packageName.contains("driver")) "driver" else "rider"
        FirebaseFirestoreApiRider.getFCMToken(uid, role).addOnSuccessListener { result ->
            val tokenMap = mapOf<String, Any>(
                "fcm_token" to token,
                "timestamp" to System.currentTimeMillis()
            )
            // When no documents match, nothing is written.
            for (document in result) {
                FirebaseFirestoreApiRider.updateFCMToken(tokenMap, document.id)
            }
        }
    }
}
