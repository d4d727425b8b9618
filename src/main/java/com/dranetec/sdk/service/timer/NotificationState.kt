/*
 * Keeps a notification's title, body and two icon ids in memory, loading each from the DataStore
 * through asyncInit. Getters read only the in-memory field. Each setter updates that field first
 * and then hands the DataStore write to Util.launchInBackground, so a read right after a set
 * returns the new value whether or not the write has finished.
 */
package com.dranetec.sdk.service.timer

import com.dranetec.sdk.persistence.DataStore
import com.dranetec.sdk.utils.Util
import com.dranetec.sdk.utils.asyncInit

class NotificationState(
    private val dataStore: DataStore,
) {
    private var _title: String? by asyncInit { dataStore.getString(KEY_TITLE, null) }
    private var _body: String? by asyncInit { dataStore.getString(KEY_BODY, null) }
    /**
     * When no icon id has been stored, -1 is returned.
     */
    private var _largeIcon: Int by asyncInit { dataStore.getInt(KEY_LARGE_ICON, -1) }
    private var _smallIcon: Int by asyncInit { dataStore.getInt(KEY_SMALL_ICON, -1) }

    var title: String?
        get() = _title
        set(value) {
            _title = value
            Util.launchInBackground { dataStore.putString(KEY_TITLE, value) }
        }

    var body: String?
        get() = _body
        set(value) {
            _body = value
            Util.launchInBackground { dataStore.putString(KEY_BODY, value) }
        }

    var largeIcon: Int
        get() = _largeIcon
        set(value) {
            _largeIcon = value
            Util.launchInBackground { dataStore.putInt(KEY_LARGE_ICON, value) }
        }

    var smallIcon: Int
        get() = _smallIcon
        set(value) {
            _smallIcon = value
            Util.launchInBackground { dataStore.putInt(KEY_SMALL_ICON, value) }
        }

    /**
     * Renaming a key leaves values saved under the old key unread, so the matching property falls
     * back to its default.
     */
    private companion object {
        private const val KEY_TITLE: String = "notification_title"
        private const val KEY_BODY: String = "notification_body"
        private const val KEY_LARGE_ICON: String = "large_icon_id"
        private const val KEY_SMALL_ICON: String = "small_icon_id"
    }
}
