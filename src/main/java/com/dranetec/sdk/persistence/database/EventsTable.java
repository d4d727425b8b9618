/*
 * Persists Event objects as JSON rows in the events SQLite table and reads them back in batches.
 * addEvent serializes an event with the shared Gson instance and also stores its time and type in
 * their own columns. getEvents returns up to one batch, oldest first, leaving out ids in the
 * caller's filterIds, as a pair of index-aligned lists of events and row ids. deleteEvents then
 * removes rows by such ids, and clearEvents empties the table.
 */
package com.dranetec.sdk.persistence.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.models.Event;
import com.dranetec.sdk.utils.Injector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class EventsTable extends BaseTable {
    private static final String TAG = "EventsTable";
    public static final String TABLE_NAME = "events";
    /**
     * The AUTOINCREMENT id is what getEvents returns and deleteEvents matches, and data holds the
     * whole serialized event. recorded_at is TEXT, so ordering by it compares the strings, not
     * time values.
     */
    private static final String TABLE_CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, recorded_at TEXT, event_type TEXT, data TEXT NOT NULL);";
    public static final String TABLE_DELETE_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String COLUMN_RECORDED_AT = "recorded_at";
    static final String COLUMN_EVENT_TYPE = "event_type";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATA = "data";
    private static final String ORDER_ASCENDING = " ASC";
    /**
     * Batch size used when getEvents receives a null size.
     */
    private static final int REQUEST_QUERY_LIMIT = 5000;

    static void onCreate(final SQLiteDatabase db) {
        BaseTable.onCreate(TABLE_NAME, db, TABLE_CREATE_QUERY);
    }

    long getTotalCount(final SQLiteDatabase db) {
        return super.getTotalCount(TABLE_NAME, db);
    }

    void addEvent(SQLiteDatabase db, Event obj) {
        ContentValues values = new ContentValues();
        // The full event, including recordedAt and type, goes into data. The separate columns copy
        // those two fields so that queries can use them.
        String mObjString = Injector.INSTANCE.getGson().toJson(obj);
        values.put(COLUMN_RECORDED_AT, obj.recordedAt);
        values.put(COLUMN_EVENT_TYPE, obj.type);
        values.put(COLUMN_DATA, mObjString);
        db.insert(TABLE_NAME, null, values);
    }

    Pair<List<Event>, List<Integer>> getEvents(SQLiteDatabase db, Integer requestedBatchSize, Collection<Integer> filterIds) {
        // For example, null gives a limit of 5000 rows, while a passed 100 limits the query to 100
        // rows.
        final Integer batchSize = requestedBatchSize == null ? REQUEST_QUERY_LIMIT : requestedBatchSize;
        String where = null;
        String[] whereArgs = null;

        // filterIds must not be null. An empty collection excludes nothing and leaves the query
        // without a WHERE clause.
        if (!filterIds.isEmpty()) {
            // One placeholder per id, e.g. [3, 7] gives "NOT IN (?,?)" with the arguments "3" and
            // "7". The ids are copied first, as the caller's set changes while requests complete.
            final List<Integer> ids = new ArrayList<>(filterIds);
            where = COLUMN_ID + " NOT IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
            whereArgs = new String[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                whereArgs[i] = String.valueOf(ids.get(i));
            }
        }

        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(TABLE_NAME);

        // Ordering by recorded_at ascending with a LIMIT of batchSize returns the oldest events
        // first. The id column is qualified with the table name.
        final Cursor cursor = qb.query(db, new String[]{TABLE_NAME + "." + COLUMN_ID, COLUMN_DATA},
                where, whereArgs,
                null, null, TABLE_NAME + "." + COLUMN_RECORDED_AT + ORDER_ASCENDING, String.valueOf(batchSize));
        if (cursor == null || cursor.isClosed()) {
            return Pair.create(Collections.<Event>emptyList(), Collections.<Integer>emptyList());
        }

        final List<Event> eventsList = new ArrayList<>();
        List<Integer> rowIdList = new ArrayList<>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.isClosed()) {
                        break;
                    }
                    // Row ids are read as text and parsed back to Integer so they can be compared
                    // with filterIds.
                    final Integer rowId = Integer.valueOf(cursor.getString(0));
                    // Checked again against the live collection, so an id added to filterIds after
                    // the query ran is still skipped.
                    if (filterIds.contains(rowId)) {
                        continue;
                    }

                    final Event draneTecEvent;
                    try {
                        // A row whose JSON cannot be parsed is logged and skipped. Its id is not
                        // returned, so the row stays in the table.
                        draneTecEvent = Injector.INSTANCE.getGson().fromJson(cursor.getString(1), Event.class);
                    } catch (Exception e) {
                        HTLogger.e(TAG, TABLE_NAME + ".getEvents: " + e.getMessage());
                        continue;
                    }
                    eventsList.add(draneTecEvent);
                    // Both lists grow together, so the event at index i came from the row id at
                    // index i.
                    rowIdList.add(rowId);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any other failure ends the loop but keeps the events read so far. The finally block
            // closes the cursor on every path.
            HTLogger.e(TAG, TABLE_NAME + ".getLastEvent: " + e.getMessage());
        } finally {
            cursor.close();
        }

        return Pair.create(eventsList, rowIdList);
    }

    /**
     * Builds a comma-separated id list while skipping null and non-positive ids; for example, [4,
     * null, 0, 9] gives "4,9". When no id remains, it returns without touching the database.
     */
    void deleteEvents(SQLiteDatabase db, List<Integer> list) {
        StringBuilder idString = new StringBuilder();
        for (Integer id : list) {
            if (id == null || id <= 0)
                continue;
            idString.append(id).append(",");
        }

        if (idString.length() == 0)
            return;

        try {
            idString = new StringBuilder(idString.toString());
            // Drops the trailing comma left by the loop.
            idString = new StringBuilder(idString.toString().substring(0, idString.length() - 1));
            // The ids are Integers, so the text inlined into the IN clause contains only digits
            // and commas.
            db.delete(TABLE_NAME, COLUMN_ID + " IN (" + idString + ")", null);
        } catch (Exception e) {
            HTLogger.e(TAG, TABLE_NAME + ".deleteEvents: " + e.getMessage());
        }
    }

    void clearEvents(SQLiteDatabase db) {
        // Deletes every row. Because of AUTOINCREMENT, later ids continue past the highest one
        // used rather than restarting at 1.
        db.delete(TABLE_NAME, null, null);
    }
}
