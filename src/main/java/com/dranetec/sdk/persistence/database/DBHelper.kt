/*
 * Provides one shared SQLite database that holds SDK events and geotags, and passes each read,
 * write and delete to the EventsTable or GeotagTable helper. The single writable connection is
 * opened when the instance is built. That is when SQLiteOpenHelper runs table creation or version
 * migration, so every later call sees the current schema. Event inserts report failures by posting
 * a data-store TrackingErrorEvent on the default EventBus. Event reads return empty lists on
 * failure, and the geotag, delete and count calls are handed straight to the table helpers.
 */
package com.dranetec.sdk.persistence.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Pair

import com.dranetec.sdk.TrackingError
import com.dranetec.sdk.eventbus.TrackingErrorEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.logger.HtLog
import com.dranetec.sdk.logger.Tag
import com.dranetec.sdk.logger.Tags
import com.dranetec.sdk.models.Geotag

import org.greenrobot.eventbus.EventBus

class DBHelper private constructor(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val eventsTable: EventsTable = EventsTable()
    private val geotagTable: GeotagTable = GeotagTable()
    /**
     * Opening the writable database here runs onCreate, onUpgrade or onDowngrade during
     * construction, so the first getInstance call is where schema migration happens.
     */
    private val database: SQLiteDatabase = this.writableDatabase

    override fun onCreate(db: SQLiteDatabase) {
        createAllTables(db)
        HTLogger.d(TAG, "SDKDatabaseHelper onCreate called.")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        HtLog.i("Upgrading database from $oldVersion to $newVersion", Tags(Tag.database))

        // Each step is tried on its own; a failure only sets this flag, so the later steps still
        // run before the fallback below.
        var migrationError = false
        // Upgrading from versions 2 to 4 keeps the events table but empties its rows. For example,
        // from version 3 the events are cleared and the next block also rebuilds the geotag table.
        if (oldVersion in 2..4) {
            try {
                db.delete("events", null, null)
            } catch (ex: Exception) {
                HtLog.logException(ex, "on_upgrade_v$newVersion", Tags(Tag.database))
                migrationError = true
            }
        }

        // Before version 6 the geotag table is dropped and rebuilt, so stored geotags are lost.
        // The rebuilt table already has the accuracy column, so the version 7 ALTER below is
        // only run for version 6.
        if (oldVersion < 6) {
            try {
                db.execSQL(GeotagTable.TABLE_DELETE_QUERY)
                GeotagTable.onCreate(db)
            } catch (ex: Exception) {
                HtLog.logException(ex, "on_upgrade_v$newVersion", Tags(Tag.database))
                migrationError = true
            }
        }

        if (oldVersion == 6) {
            try {
                db.execSQL(GeotagTable.TABLE_ALTER_ADD_ACCURACY_QUERY)
            } catch (ex: Exception) {
                HtLog.logException(ex, "on_upgrade_v$newVersion", Tags(Tag.database))
                migrationError = true
            }
        }
        
        // any failed migration step falls back to dropping and recreating all tables
        if (migrationError) {
            try {
                deleteAllTables(db)
                // onCreate recreates both tables, so after a failed migration all stored events
                // and geotags are gone.
                onCreate(db)
            } catch (ex: Exception) {
                HtLog.logException(ex, "deleteAllTables", Tags(Tag.database))
            }
        }
    }

    /**
     * Any downgrade drops both tables and rebuilds them at the current schema, discarding every
     * stored row; errors are only logged.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            deleteAllTables(db)
            createAllTables(db)
        } catch (ex: Exception) {
            HtLog.logException(ex, "downgrade", Tags(Tag.database))
        }
    }

    // Event table operations

    fun add(event: com.dranetec.sdk.models.Event) {
        try {
            eventsTable.addEvent(database, event)
        } catch (ex: Exception) {
            HTLogger.e(TAG, "events.addEvent: ${ex.message}")
            EventBus.getDefault().post(TrackingErrorEvent(TrackingError(TrackingError.DATA_STORE_ERROR)))
        }
    }

    fun addAll(events: Collection<com.dranetec.sdk.models.Event>) {
        // All inserts share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch, so none of the events are stored.
        database.beginTransaction()
        try {
            events.forEach { event ->
                eventsTable.addEvent(database, event)
            }
            database.setTransactionSuccessful()
        } catch (ex: Exception) {
            HTLogger.e(TAG, "events.addEvent: ${ex.message}")
            EventBus.getDefault().post(TrackingErrorEvent(TrackingError(TrackingError.DATA_STORE_ERROR)))
        } finally {
            database.endTransaction()
        }
    }

    fun getObjects(
        limit: Int,
        filterIds: Collection<Int>
    ): Pair<List<com.dranetec.sdk.models.Event>, List<Int>> {
        return try {
            eventsTable.getEvents(database, limit, filterIds)
        } catch (error: OutOfMemoryError) {
            error.printStackTrace()
            Pair.create(emptyList(), emptyList())
        } catch (ex: Exception) {
            HTLogger.e(TAG, "getLastEvent: ${ex.message}")
            ex.printStackTrace()
            Pair.create(emptyList(), emptyList())
        }
    }

    /**
     * Unlike add, the delete, count and geotag calls below have no handling here, so whatever the
     * table helper throws reaches the caller.
     */
    fun deleteObjects(eventIds: List<Int>) {
        eventsTable.deleteEvents(database, eventIds)
    }

    fun numOfEvents(): Long {
        return eventsTable.getTotalCount(database)
    }

    // Custom table operations

    fun add(geotag: Geotag) {
        geotagTable.addEvent(database, geotag)
    }

    fun getGeotagsData(limit: Int): Pair<List<Geotag>, List<Int>> {
        return geotagTable.getEvents(database, limit)
    }

    fun deleteGeotags(ids: List<Int>) {
        geotagTable.deleteEvents(database, ids)
    }

    /**
     * Empties both tables but keeps their schema, unlike deleteAllTables, which drops them.
     */
    fun deleteAll() {
        geotagTable.clearEvents(database)
        eventsTable.clearEvents(database)
    }

    private fun deleteAllTables(db: SQLiteDatabase) {
        db.execSQL(GeotagTable.TABLE_DELETE_QUERY)
        db.execSQL("DROP TABLE IF EXISTS events")
    }

    private fun createAllTables(db: SQLiteDatabase) {
        EventsTable.onCreate(db)
        GeotagTable.onCreate(db)
    }

    companion object {

        private const val DATABASE_NAME: String = "com.dranetec.core_android_sdk.db"
        private const val DATABASE_VERSION: Int = 7
        private var sInstance: DBHelper? = null
        private const val TAG = "DBHelper"

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DBHelper {
            // Synchronized, so concurrent first calls still build a single instance; the context
            // passed on any later call is ignored.
            if (sInstance == null) {
                sInstance = DBHelper(context)
            }
            return sInstance!!
        }
    }
}
