/*
 * Fetches the device's push token and stores it in the account repository, reporting success or
 * error as a PushTokenResult. getToken suspends the caller and tries sources in a fixed order. It
 * first uses the FirebaseMessaging instance when that can be obtained and declares getToken.
 * Otherwise it turns to the legacy FirebaseInstanceId found by reflection, asynchronously via
 * getInstanceId when that is declared, or else through its blocking getToken. Every success path
 * writes accountRepository.pushToken before resuming with PushTokenSuccess, and reflective or task
 * failures resume with PushTokenError.
 */
package com.dranetec.sdk.pipelines

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.repositories.AccountRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class RefreshPushTokenStep(private val accountRepository: AccountRepository) {

    suspend fun getToken(): PushTokenResult {
        // The coroutine stays suspended until one branch calls resume, which for the Task-based
        // paths happens later inside a listener callback.
        return suspendCoroutine { continuation ->
            if (firebaseIsNotEnabled()) {
                continuation.resume(PushTokenError)
            } else if (supportsNewApi()) {
                FirebaseMessaging.getInstance().token
                    .addOnSuccessListener {
                        HTLogger.d(TAG, "Got Firebase token $it")
                        accountRepository.pushToken = it
                        continuation.resume(PushTokenSuccess)
                    }
                    .addOnFailureListener {
                        HTLogger.w(TAG, "Failed to retrieve push token from Firebase.", it)
                        continuation.resume(PushTokenError)
                    }
            } else if (supportsInstanceId()) {
                getTokenFromInstanceIdResult(continuation)
            } else {
                getTokenFromInstanceIdBlocking(continuation)
            }
        }
    }

    /**
     * Treats an IllegalStateException from FirebaseMessaging.getInstance() as Firebase being
     * unavailable, so getToken resumes with PushTokenError before touching any token API.
     */
    private fun firebaseIsNotEnabled(): Boolean {
        return try {
            FirebaseMessaging.getInstance()
            false
        } catch (e: IllegalStateException) {
            HTLogger.w(TAG, "Got exception while trying to access FirebaseMessaging instance", e)
            true
        }
    }

    // Newer Firebase Messaging versions expose getToken() directly
    private fun supportsNewApi(): Boolean {
        // Checks the runtime class's own declared methods by name only, so a getToken method with
        // any signature counts.
        return FirebaseMessaging.getInstance().javaClass.declaredMethods.any { it.name == "getToken" }
    }

    // Legacy FirebaseInstanceId is looked up by reflection, it may be absent at runtime
    private fun supportsInstanceId(): Boolean {
        try {
            return Class.forName("com.google.firebase.iid.FirebaseInstanceId")
                .declaredMethods.any {
                    it.name == "getInstanceId"
                }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Last fallback in getToken; it calls FirebaseInstanceId.getToken() synchronously and accepts
     * only a String result, so a null or other value, or a missing class or method, resumes with
     * PushTokenError.
     */
    private fun getTokenFromInstanceIdBlocking(continuation: Continuation<PushTokenResult>) {
        try {
            val (c, o) = getInstanceIdClassAndObject()
            val result = c.getMethod("getToken").invoke(o)
            if (result is String) {
                HTLogger.d(TAG, "Got firebase token from FirebaseInstanceId.getToken() $result")
                accountRepository.pushToken = result
                continuation.resume(PushTokenSuccess)
            } else {
                continuation.resume(PushTokenError)
            }
        } catch (e: Exception) {
            continuation.resume(PushTokenError)
        }
    }

    /**
     * Invokes getInstanceId reflectively and expects a Task; its success value is read through
     * that object's own declared getToken, and only a String is stored as the token.
     */
    private fun getTokenFromInstanceIdResult(continuation: Continuation<PushTokenResult>) =
        try {
            val (c, o) = getInstanceIdClassAndObject()
            val task = c.getMethod("getInstanceId").invoke(o)
            if (task is Task<*>) {
                @Suppress("UNCHECKED_CAST") (task as Task<Any>)
                    .addOnSuccessListener { any ->
                        val result = any.javaClass.getDeclaredMethod("getToken")
                            .invoke(any)
                        if (result is String) {
                            HTLogger.d(TAG, "Got Token from FirebaseInstanceId $result")
                            accountRepository.pushToken = result
                            continuation.resume(PushTokenSuccess)
                        } else {
                            continuation.resume(PushTokenError)
                        }
                    }
                    .addOnFailureListener {
                        continuation.resume(PushTokenError)
                    }
            } else {
                continuation.resume(PushTokenError)
            }
        } catch (e: Exception) {
            continuation.resume(PushTokenError)
        }

    /**
     * Passing the class as receiver to the static getInstance works because reflection ignores the
     * receiver for static methods; the class is returned alongside the instance for further method
     * lookups.
     */
    private fun getInstanceIdClassAndObject(): Pair<Class<*>, Any?> {
        val instanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId")
        val instance = instanceIdClass.getMethod("getInstance").invoke(instanceIdClass)
        return Pair(instanceIdClass, instance)
    }

    companion object {
        private const val TAG = "FetchPushTokenStep"
    }
}
