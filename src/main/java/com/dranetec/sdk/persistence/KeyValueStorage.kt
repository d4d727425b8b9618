package com.dranetec.sdk.persistence

/**
 * Storage under a DataStore: typed reads, one put per value type, bulk delete.
 */
internal interface KeyValueStorage {
    fun getString(key: String, defaultValue: String?): String?
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun put(key: String, value: String?): Boolean
    fun put(key: String, value: Int): Boolean
    fun put(key: String, value: Long): Boolean
    fun put(key: String, value: Boolean): Boolean
    suspend fun delete(keys: Collection<String>)
}
