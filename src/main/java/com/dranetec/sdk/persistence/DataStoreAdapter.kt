/*
 * Adapts a KeyValueStorage to the DataStore interface. Each typed getter passes its key and
 * default straight through, and each typed putter maps to the matching put overload and returns
 * its success flag. The private constructor means instances come only from the companion factory,
 * which wires in SQLite-backed storage.
 */
package com.dranetec.sdk.persistence

import android.content.Context

internal class DataStoreAdapter private constructor(
    private val coreSDKPreferences: KeyValueStorage
): DataStore {
    companion object {

        /**
         * Builds an adapter over a new Sqlite3DataStorage, which opens its database while it is
         * being constructed. This call therefore does disk work and may run the one-time
         * migration.
         */
        fun getSqliteBasedDataStore(
            context: Context
        ) =
            DataStoreAdapter(Sqlite3DataStorage(context))
    }

    override fun getString(key: String, defValue: String?): String? {
        return coreSDKPreferences.getString(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return coreSDKPreferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return coreSDKPreferences.getLong(key, defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return coreSDKPreferences.getBoolean(key, defValue)
    }

    override fun putString(key: String, value: String?): Boolean {
        return coreSDKPreferences.put(key, value)
    }

    override fun putInt(key: String, value: Int): Boolean {
        return coreSDKPreferences.put(key, value)
    }

    override fun putLong(key: String, value: Long): Boolean {
        return coreSDKPreferences.put(key, value)
    }

    override fun putBoolean(key: String, value: Boolean): Boolean {
        return coreSDKPreferences.put(key, value)
    }

    override suspend fun deleteValues(keys: Collection<String>) {
        return coreSDKPreferences.delete(keys)
    }
}
