/*
 * Holds the SDK account state in memory, backed by an AccountStorage implementation: publishable
 * key, derived device id, auth token, validity flag, device name, metadata, push token and device
 * data version. Each value is loaded through asyncInit. Each setter first writes the in-memory
 * copy and then persists it in a background task. Within this class, only createAccount changes
 * the key and device id, and it resets the per-account fields when a different key arrives. Auth
 * tokens are read as JWTs and dropped once their exp claim has passed.
 */
package com.dranetec.sdk.repositories

import android.util.Base64
import com.dranetec.sdk.utils.OsApis
import com.dranetec.sdk.utils.Util
import com.dranetec.sdk.utils.asyncInit
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * A deterministic name-based (MD5, version 3) UUID over the hardware id followed by the key, so
 * the same device and key always give the same id, uppercased with the root locale so that
 * locale-specific case rules don't apply.
 */
private fun generateDeviceId(key: String, osApis: OsApis): String =
        UUID.nameUUIDFromBytes("${osApis.hardwareId}$key".toByteArray()).toString().uppercase(Locale.ROOT)

private fun String.isExpired() =
        System.currentTimeMillis() > getValidThroughMilliSeconds(this)

/**
 * Reads the exp claim, in seconds, from the JWT payload, which is the second dot-separated segment
 * decoded as URL-safe Base64, and converts it to milliseconds, so exp 1700000000 gives
 * 1700000000000. Any failure, such as a missing segment, bad Base64 or no exp field, yields
 * Long.MAX_VALUE, so such tokens never count as expired.
 */
internal fun getValidThroughMilliSeconds(jwtTokenString: String) =
        runCatching {
          JSONObject(String(Base64.decode(jwtTokenString.split(".")[1], Base64.URL_SAFE)))
                  .getLong("exp")
                  .let { TimeUnit.SECONDS.toMillis(it) }
        }.getOrElse { Long.MAX_VALUE }
/**
 * Instances are created only through getRepository, and each call builds a new instance over the
 * given storage.
 */
class AccountRepository private constructor(private val accountStorage: AccountStorage) {
    companion object {
        fun getRepository(accountStorage: AccountStorage) = AccountRepository(accountStorage)
    }

    // Values are loaded from storage asynchronously; every write is also persisted in the background.
    private var _publishableKey: String? by asyncInit { accountStorage.getPublishableKey() }

    var publishableKey: String?
        get() = _publishableKey
        private set(value) {
            _publishableKey = value
            Util.launchInBackground { accountStorage.setPublishableKey(value) }
        }

    private var _deviceId: String? by asyncInit { accountStorage.getDeviceId() }

    var deviceId: String?
        get() = _deviceId
        private set(value) {
            _deviceId = value
            Util.launchInBackground { accountStorage.setDeviceId(value) }
        }

    private var _authToken: String? by asyncInit { accountStorage.getAuthToken() }

    private var authToken: String?
        get() = _authToken
        set(value) {
            _authToken = value
            Util.launchInBackground { accountStorage.setAuthToken(value) }
        }

    /**
     * Example: "'abc'" sanitizes to abc. Input that sanitizes to empty throws
     * IllegalArgumentException, and a key equal to the current one returns without touching any
     * state. Otherwise the device id is regenerated from the new key, the account is marked valid,
     * the token, name and metadata are cleared, and deviceDataVersion is set to -1.
     */
    internal fun createAccount(newKey: String, osApis: OsApis): AccountRepository {
        val sanitizedPk = newKey.sanitizePk()
        require(sanitizedPk.isNotEmpty()) { "Can't create an account for the empty pk" }
        if (sanitizedPk == publishableKey) return this
        deviceId = generateDeviceId(sanitizedPk, osApis)
        publishableKey = sanitizedPk
        authToken = null
        isAccountValid = true
        deviceName = null
        deviceMetaData = null
        deviceDataVersion = -1
        return this
    }

    private var _isAccountValid: Boolean by asyncInit { accountStorage.isValid() }

    var isAccountValid: Boolean
        get() = _isAccountValid
        set(isValid) {
            _isAccountValid = isValid
            Util.launchInBackground { accountStorage.setValid(isValid) }
        }

    /**
     * Expiry is checked on every read, and an expired token is cleared in memory and in storage,
     * so the caller gets null.
     */
    fun getLatestAuthToken(): String? {
        if (authToken != null && authToken!!.isExpired()) {
            authToken = null
            Util.launchInBackground { accountStorage.setAuthToken(null) }
        }
        return authToken
    }

    fun setLatestAuthToken(value: String?) {
        authToken = value
        Util.launchInBackground { accountStorage.setAuthToken(value) }
    }

    private var _deviceName: String? by asyncInit { accountStorage.getName() }

    var deviceName: String?
        get() = _deviceName
        set(value) {
            _deviceName = value
            Util.launchInBackground { accountStorage.saveName(value) }
        }

    private var _deviceMetaData: String? by asyncInit { accountStorage.getMetaData() }

    var deviceMetaData: String?
        get() = _deviceMetaData
        set(value) {
            _deviceMetaData = value
            Util.launchInBackground { accountStorage.saveMetaData(value) }
        }

    private var _pushToken: String? by asyncInit { accountStorage.getPushToken() }

    var pushToken: String?
        get() = _pushToken
        set(value) {
            _pushToken = value
            Util.launchInBackground { accountStorage.savePushToken(value) }
        }

    private var _deviceDataVersion: Int by asyncInit { accountStorage.getDeviceDataVersion() }

    var deviceDataVersion: Int
        get() = _deviceDataVersion
        set(value) {
            _deviceDataVersion = value
            Util.launchInBackground { accountStorage.setDeviceDataVersion(value) }
        }

    /**
     * The persistence contract behind the repository: its getters supply the asyncInit initial
     * values, and its setters are invoked from Util.launchInBackground tasks.
     */
    interface AccountStorage {
        fun getPublishableKey(): String?
        fun setPublishableKey(publishableKey: String?)
        fun getDeviceId(): String?
        fun setDeviceId(deviceId: String?)
        fun isValid(): Boolean
        fun setValid(isValid: Boolean)
        fun getAuthToken(): String?
        fun setAuthToken(authToken: String?)
        fun getName(): String?
        fun saveName(name: String?)
        fun getMetaData(): String?
        fun saveMetaData(metaData: String?)
        fun savePushToken(newToken: String?)
        fun getPushToken(): String?
        fun setDeviceDataVersion(deviceDataVersion: Int)
        fun getDeviceDataVersion(): Int
    }
}
