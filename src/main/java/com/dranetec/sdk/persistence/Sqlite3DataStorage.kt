/*
 * Stores settings as text rows in a SQLite table keyed by module and key. Int, long and boolean
 * values are written as text and parsed back on read. The typed getters all go through getString
 * with a sentinel default, so a missing row and a stored null both fall back to the caller's
 * default. Writes first check for an existing row under this module, then insert or update, and
 * deletes run under a coroutine Mutex. The private helper creates the table and, only on first
 * creation, copies matching rows from an older database file.
 */
package com.dranetec.sdk.persistence

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

import com.dranetec.sdk.logger.HTLogger

import java.util.Date
import java.util.Locale

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class Sqlite3DataStorage(context: Context) : KeyValueStorage {
    /**
     * Held through withLock by delete, while put synchronizes on this same object as a JVM
     * monitor.
     */
    private val databaseLock = Mutex()
    /**
     * Getting writableDatabase runs the helper's onCreate/onOpen, including any one-time
     * migration, during construction.
     */
    private val mDb: SQLiteDatabase = DatabaseHelper(context).writableDatabase

    override fun getString(key: String, defaultValue: String?): String? {
        HTLogger.v(TAG, "getString: for key $key, default $defaultValue")
        var result: String? = defaultValue
        val columns = arrayOf(Sqlite3DataStorage.VALUE)
        val selection = "$KEY = ?"
        val selectionArgs = arrayOf(key)
        // Selects by key only, not by module, so when several modules hold the same key the first
        // returned row wins.
        val cursor = mDb.query(Sqlite3DataStorage.TABLE_NAME, columns, selection, selectionArgs, null, null, null)
        if (cursor.moveToFirst()) {
            result = cursor.getString(0)
        }
        cursor.close()
        HTLogger.v(TAG, "getString result $result")
        // A row whose VALUE is NULL yields null from getString(0), so it is treated like a missing
        // row.
        if (result == null) {
            result = defaultValue
        }
        return result
    }

    override fun getInt(key: String, defValue: Int): Int {
        HTLogger.v(TAG, String.format(Locale.ENGLISH, "getInt: for key %s, default value %d", key, defValue))
        // The sentinel default tells absence apart from a value: stored "42" returns 42, stored
        // "4x" logs a warning and returns defValue, and no row returns defValue.
        var strValue = getString(key, Sqlite3DataStorage.NOT_EXIST)
        if (strValue == null) {
            strValue = Sqlite3DataStorage.NOT_EXIST
        }
        if (Sqlite3DataStorage.NOT_EXIST == strValue) {
            return defValue
        } else {
            try {
                return Integer.parseInt(strValue)
            } catch (e: NumberFormatException) {
                HTLogger.w(TAG, "Can't parse int for key $key. Got error: ${e.message}")
                return defValue
            }

        }
    }

    override fun getLong(key: String, defValue: Long): Long {
        HTLogger.v(TAG, String.format(Locale.ENGLISH, "getLong: for key %s, default value %d", key, defValue))
        // Same flow as getInt, but text beyond Int range such as "3000000000" parses here while
        // getInt would fall back to its default.
        var strValue = getString(key, Sqlite3DataStorage.NOT_EXIST)
        if (strValue == null) {
            strValue = Sqlite3DataStorage.NOT_EXIST
        }
        if (Sqlite3DataStorage.NOT_EXIST == strValue) {
            return defValue
        } else {
            try {
                return java.lang.Long.parseLong(strValue)
            } catch (e: NumberFormatException) {
                HTLogger.w(TAG, "Can't parse long for key $key. Got error: ${e.message}")
                return defValue
            }

        }
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        HTLogger.v(TAG, String.format(Locale.ENGLISH, "getBoolean: for key %s, default value %s", key, defValue))
        val strValue = getString(key, Sqlite3DataStorage.NOT_EXIST)

        // Any text other than "true" (ignoring case) parses as false, so a stored "yes" returns
        // false rather than defValue.
        if (Sqlite3DataStorage.NOT_EXIST == strValue) {
            return defValue
        } else {
            try {
                return java.lang.Boolean.parseBoolean(strValue)
            } catch (e: NumberFormatException) {
                HTLogger.w(TAG, "Can't parse boolean for key $key. Got error: ${e.message}")
                return defValue
            }

        }
    }

    /**
     * Writes the single row for (MODULE_NAME, key). A null value is stored as SQL NULL, which
     * getString later reads back as the default.
     */
    override fun put(key: String, value: String?): Boolean {
        HTLogger.v(TAG, "put value $value, for key $key")
        var result = false
        val c = ContentValues(5)
        val d = Date()
        c.put(KEY, key)
        c.put(VALUE, value)
        c.put(MODULE, MODULE_NAME)
        c.put(UPDATED, d.time)
        val existingRowScanQuery = "$MODULE = ? AND $KEY = ?"
        val selectionArgs = arrayOf(c.getAsString(MODULE), c.getAsString(KEY))
        // Counts rows with this module and key; the UNIQUE (MODULE, KEY) constraint allows at most
        // one.
        val rowCount = DatabaseUtils.queryNumEntries(mDb, TABLE_NAME, existingRowScanQuery, selectionArgs)
        if (rowCount == 0L) {
            // CREATED is set only on insert, so updates keep the first creation time while UPDATED
            // moves forward.
            c.put(CREATED, d.time)
            synchronized(databaseLock) {
                val rowId = mDb.insert(TABLE_NAME, null, c)
                // insert returns -1 on failure, so only a positive row id counts as success.
                result = rowId > 0
            }
        } else {
            synchronized(databaseLock) {
                result = 0 <= mDb.update(TABLE_NAME, c, existingRowScanQuery, selectionArgs)
            }
        }
        return result
    }

    override fun put(key: String, value: Int): Boolean {
        HTLogger.v(TAG, "put int $value for key $key")
        return put(key, java.lang.Integer.toString(value))
    }

    override fun put(key: String, value: Long): Boolean {
        HTLogger.v(TAG, "put long $value for key $key")
        return put(key, java.lang.Long.toString(value))
    }

    override fun put(key: String, value: Boolean): Boolean {
        HTLogger.v(TAG, "put boolean $value for key $key")
        return put(key, java.lang.Boolean.toString(value))
    }

    /**
     * Removes rows whose KEY is in the collection under any module, with one placeholder per key:
     * keys a and b give "KEY IN (?, ?)" with args [a, b].
     */
    override suspend fun delete(keys: Collection<String>) {
        HTLogger.v(TAG, "Deleting entries: $keys")
        databaseLock.withLock {
            val keyList = keys.filterNotNull()
            mDb.delete(
                TABLE_NAME,
                "$KEY IN (${keyList.joinToString(separator = ", ") { "?" }})",
                keyList.toTypedArray()
            )
            HTLogger.v(TAG, "Table $TABLE_NAME was deleted")
        }
    }

    private class DatabaseHelper internal constructor(private val mContext: Context) : SQLiteOpenHelper(mContext, Sqlite3DataStorage.DATABASE_NAME, null, Sqlite3DataStorage.DEFAULT_STORAGE_VERSION) {

        private var needsMigration = false

        override fun onCreate(db: SQLiteDatabase) {
            HTLogger.v(Sqlite3DataStorage.TAG, "onCreate ${db.path}")
            createSettingsTable(db)
            // Set only when the new database is first created, so old data is copied at most
            // once; the copy runs in onOpen, outside the create transaction.
            needsMigration = true
        }

        override fun onOpen(db: SQLiteDatabase) {
            super.onOpen(db)
            // Clearing the flag before migrating stops a later onOpen on this helper from copying
            // again.
            if (needsMigration) {
                needsMigration = false
                migrateFromOldDatabase(db)
            }
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Opening a file whose stored version is newer than DEFAULT_STORAGE_VERSION clears
            // every settings row instead of failing.
            db.delete(Sqlite3DataStorage.TABLE_NAME, null, null)
        }

        @SuppressLint("Recycle")
        private fun migrateFromOldDatabase(db: SQLiteDatabase) {
            try {
                // Attaches the old database file under the schema name old, so its table can be
                // read in the next statement.
                db.execSQL("ATTACH database '${mContext.getDatabasePath(Sqlite3DataStorage.OLD_DATABASE_NAME)}' as old")
                // Copies only rows tagged with MODULE_NAME, keeping their ids and timestamps, with
                // columns matched by position.
                db.execSQL("INSERT INTO ${Sqlite3DataStorage.TABLE_NAME} SELECT _id, KEY, VALUE, MODULE, CREATED, UPDATED, $MIGRATED_KEY FROM old.${Sqlite3DataStorage.OLD_TABLE_NAME} WHERE $MODULE = '${Sqlite3DataStorage.MODULE_NAME}';")
            } catch (ignored: SQLiteException) {
                HTLogger.v(Sqlite3DataStorage.TAG, "No previous db versions found. Skipping migration")
            } catch (ignored: NullPointerException) {
                HTLogger.v(Sqlite3DataStorage.TAG, "No previous db versions found. Skipping migration")
            } catch (ignored: IllegalStateException) {
                HTLogger.v(Sqlite3DataStorage.TAG, "No previous db versions found. Skipping migration")
            }
        }

        /**
         * UNIQUE (MODULE, KEY) backs put's one-row-per-key rule. CREATED and UPDATED hold
         * Date.time milliseconds and default to 0.
         */
        private fun createSettingsTable(db: SQLiteDatabase) {
            var sql = "CREATE TABLE "
            sql += "${Sqlite3DataStorage.TABLE_NAME} ( "
            sql += "_id INTEGER PRIMARY KEY, "
            sql += "$KEY TEXT NOT NULL, "
            sql += "$VALUE TEXT, "
            sql += "$MODULE TEXT, "
            sql += "$CREATED INT DEFAULT 0, "
            sql += "$UPDATED INT DEFAULT 0, "
            sql += "$MIGRATED_KEY TEXT, "
            sql += "UNIQUE ($MODULE, $KEY)"
            sql += ");"
            db.execSQL(sql)
        }

        /**
         * A version increase only logs, and existing rows stay as they are.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            HTLogger.v(Sqlite3DataStorage.TAG, "onUpgrade: from $oldVersion, to $newVersion")
        }
    }

    companion object {
        private const val TABLE_NAME = "Settings"
        private const val OLD_TABLE_NAME = "TrayPreferences"
        private const val OLD_DATABASE_NAME = "tray.db"
        val DATABASE_NAME = "dranetec-settings.db"
        private const val DEFAULT_STORAGE_VERSION = 2
        private const val MODULE_NAME = "com.dranetec.core.sdk"

        private const val KEY = "KEY"
        private const val VALUE = "VALUE"
        private const val MODULE = "MODULE"
        private const val CREATED = "CREATED"
        private const val UPDATED = "UPDATED"
        private const val MIGRATED_KEY = "MIGRATED_KEY"

        /**
         * The typed getters pass this to getString as the default, so a stored value equal to this
         * text also reads as absent.
         */
        private const val NOT_EXIST = "not exist"
        private const val TAG = "SqliteDataStorage"
    }
}
