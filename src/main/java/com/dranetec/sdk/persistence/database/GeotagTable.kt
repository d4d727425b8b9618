/*
 * Stores geotag records in an SQLite table and reads them back as Geotag objects in batches. A
 * write flattens a Geotag into one row, encoding its data map and its two locations as JSON
 * strings with the shared Gson instance. A read orders rows by recorded time and decodes those
 * strings back. It returns the objects together with their row ids in a parallel list, which
 * callers use to delete the rows they have handled. Table creation, the accuracy column change and
 * the drop statement are companion members, so the database helper can run them during migration
 * without an instance.
 */
package com.dranetec.sdk.persistence.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.util.Pair

import com.google.gson.reflect.TypeToken
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.models.GeoJSONLocation
import com.dranetec.sdk.models.Geotag
import com.dranetec.sdk.utils.Injector

internal class GeotagTable : BaseTable() {

    /**
     * Null locations are stored as SQL NULL rather than as a JSON string, so getLocation reads
     * them back as absent. Insert errors are logged and not rethrown, so a failed write leaves no
     * row and the caller is not told.
     */
    fun addEvent(db: SQLiteDatabase, event: Geotag) {

        val values = ContentValues().apply {
            put(COLUMN_RECORDED_AT, event.mRecordedAt)
            put(COLUMN_DATA, Injector.gson.toJson(event.mData))
            put(COLUMN_EVENT_ID, event.mId)
            val expectedLocation = event.mExpectedlocation
            put(
                    COLUMN_EXPECTED_LOCATION, if (expectedLocation == null) {
                null
            } else {
                Injector.gson.toJson(expectedLocation)
            })
            val deviceLocation = event.mDeviceLocation
            put(
                    COLUMN_DEVICE_LOCATION, if (deviceLocation == null) {
                null
            } else {
                Injector.gson.toJson(deviceLocation)
            })
            put(COLUMN_DEVIATION, event.mDeviation)
            put(COLUMN_OUTAGE_REASON, event.mOutageReason)
            put(COLUMN_ACCURACY, event.accuracy)
        }

        HTLogger.d(TAG, "Adding geotag data to table $values")

        try {
            db.insert(TABLE_NAME, null, values)
        } catch (ex: Exception) {
            HTLogger.e(TAG, "${TABLE_NAME}.addEvent: ${ex.message}")
        }
    }

    fun getEvents(
            db: SQLiteDatabase,
            limit: Int?
    ): Pair<List<Geotag>, List<Int>> {
        // A null limit falls back to 5000 rows; the limit is handed to the query builder as text.
        val query = limit?.toString() ?: REQUEST_QUERY_LIMIT

        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = TABLE_NAME
        // Rows come back in ascending recorded_at order, so the oldest geotags are read first. The
        // column order in this array fixes the cursor indexes 0 to 8 used below.
        val cursor = queryBuilder.query(
                db,
                arrayOf(
                        "$TABLE_NAME.$COLUMN_ID",
                        COLUMN_DATA,
                        COLUMN_RECORDED_AT,
                        COLUMN_EXPECTED_LOCATION,
                        COLUMN_EVENT_ID,
                        COLUMN_DEVICE_LOCATION,
                        COLUMN_DEVIATION,
                        COLUMN_OUTAGE_REASON,
                        COLUMN_ACCURACY
                ),
                null,
                null,
                null,
                null,
                "$TABLE_NAME.$COLUMN_RECORDED_AT",
                query
        )

        if (cursor == null || cursor.isClosed) {
            return Pair(emptyList(), emptyList())
        }

        val events = mutableListOf<Geotag>()
        val ids = mutableListOf<Int>()

        try {
            // A failure on any row ends the loop, but the geotags already read are still returned
            // with their ids, and the finally block closes the cursor in every case.
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.isClosed) {
                        break
                    }

                    val id = cursor.getString(0).toInt()
                    // A data string that Gson cannot parse, or that parses to null, becomes an
                    // empty map, so the row is kept instead of being dropped.
                    val data = try {
                        Injector.gson.fromJson<Map<String, Any>>(cursor.getString(1), OBJECT_TYPE)
                                ?: emptyMap()
                    } catch (e: Throwable) {
                        HTLogger.w(TAG, "Can't deserialize data string due to error", e)
                        emptyMap()
                    }
                    val recordedAt: String? = cursor.getString(2)
                    val expectedLocation: GeoJSONLocation? = getLocation(cursor, 3)
                    val eventId: String = cursor.getString(4)
                    val deviceLocation: GeoJSONLocation? = getLocation(cursor, 5)
                    val deviation: Int? = getDeviation(cursor)
                    val outageReason: String? = cursor.getString(7)
                    val accuracy: Int? = cursor.getInt(8)

                    events.add(Geotag(
                            data, recordedAt, eventId, id, expectedLocation, deviceLocation,
                            deviation, outageReason, accuracy
                    ))
                    // The id is added right after its geotag, which keeps ids[i] as the row id of
                    // events[i].
                    ids.add(id)
                } while (cursor.moveToNext())
            }
        } catch (ex: Exception) {
            HTLogger.e(TAG, "${TABLE_NAME}.getLastEvent: ${ex.message}")
        } finally {
            cursor.close()
        }
        return Pair.create(events, ids)
    }

    /**
     * Maps the stored deviation to a positive value or to null. Int.MAX_VALUE, Int.MIN_VALUE, zero
     * and every negative number give null; for example, 15 gives 15 and -3 gives null.
     */
    private fun getDeviation(cursor: Cursor): Int? {
        val rawDeviation = cursor.getInt(6)
        val invalidRawDeviations = listOf(Int.MAX_VALUE, 0, Int.MIN_VALUE)
        return if (invalidRawDeviations.contains(rawDeviation)) {
            null
        } else {
            if (rawDeviation > 0) rawDeviation else null
        }
    }

    /**
     * Null or empty text means no location was stored. Text that Gson cannot parse is logged and
     * is also returned as null.
     */
    private fun getLocation(cursor: Cursor, columnIndex: Int): GeoJSONLocation? {
        val expectedLocationString = cursor.getString(columnIndex)
        return if (expectedLocationString.isNullOrEmpty()) {
            null
        } else {
            try {
                Injector.gson.fromJson(expectedLocationString, GeoJSONLocation::class.java)
            } catch (e: Exception) {
                HTLogger.w(TAG, "Can't deserialize location string due to error", e)
                null
            }
        }
    }

    fun deleteEvents(db: SQLiteDatabase, eventIds: List<Int>) {
        try {
            // Builds the IN clause straight from the ids; for example, ids [4, 7] give "id IN
            // (4,7)". Errors are logged and not rethrown.
            db.delete(TABLE_NAME, COLUMN_ID +
                    " IN " + eventIds.joinToString(",", "(", ")"), null)
        } catch (ex: Exception) {
            HTLogger.e(TAG, "${TABLE_NAME}.deleteEvents: ${ex.message}")
        }
    }

    fun clearEvents(db: SQLiteDatabase) {
        db.delete(TABLE_NAME, null, null)
    }

    companion object {

        private const val TAG = "GeotagTable"
        const val TABLE_NAME = "custom_events"

        private const val COLUMN_ID = "id"
        private const val COLUMN_RECORDED_AT = "recorded_at"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_EVENT_ID = "event_id"
        private const val COLUMN_EXPECTED_LOCATION = "expected_location"
        private const val COLUMN_DEVICE_LOCATION = "device_location"
        private const val COLUMN_DEVIATION = "deviation"
        private const val COLUMN_OUTAGE_REASON = "outage_reason"
        private const val COLUMN_ACCURACY = "accuracy"

        private const val REQUEST_QUERY_LIMIT = "5000"
        private const val TEXT = " TEXT, "

        /**
         * Gson needs this runtime type to decode the data column into a map with string keys.
         */
        private val OBJECT_TYPE = object : TypeToken<Map<String, Any?>>() {}.type

        /**
         * TEXT carries its own trailing comma, so only the recorded_at column uses it; the later
         * columns add their separating commas inline.
         */
        private const val TABLE_CREATE_QUERY =
                "CREATE TABLE IF NOT EXISTS $TABLE_NAME (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        COLUMN_RECORDED_AT + TEXT +
                        COLUMN_DATA + " TEXT NOT NULL" +
                        "," + COLUMN_EVENT_ID + " TEXT NOT NULL" +
                        ", $COLUMN_EXPECTED_LOCATION TEXT" +
                        ", $COLUMN_DEVICE_LOCATION TEXT" +
                        ", $COLUMN_DEVIATION INTEGER" +
                        ", $COLUMN_OUTAGE_REASON TEXT" +
                        ", $COLUMN_ACCURACY INT" +
                        " );"


        /**
         * Run only when upgrading from version 6, because tables built from TABLE_CREATE_QUERY
         * already have this column.
         */
        const val TABLE_ALTER_ADD_ACCURACY_QUERY = "ALTER TABLE $TABLE_NAME ADD COLUMN $COLUMN_ACCURACY INT"

        const val TABLE_DELETE_QUERY = "DROP TABLE IF EXISTS $TABLE_NAME"

        fun onCreate(db: SQLiteDatabase) {
            BaseTable.onCreate(TABLE_NAME, db, TABLE_CREATE_QUERY)
        }
    }

}
