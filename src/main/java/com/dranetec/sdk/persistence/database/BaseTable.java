/*
 * Shared helpers for SQLite tables: one creates a table from its CREATE statement and the other
 * counts its rows. Both do nothing on a null database, and both log SQL errors rather than
 * throwing them.
 */
package com.dranetec.sdk.persistence.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dranetec.sdk.logger.HTLogger;

class BaseTable {

    static void onCreate(final String TABLE_NAME, final SQLiteDatabase db, final String TABLE_CREATE_QUERY) {
        if (db == null) {
            return;
        }
        try {
            // A failed create is only logged, so the caller carries on without the table.
            db.execSQL(TABLE_CREATE_QUERY);
        } catch (Exception e) {
            HTLogger.e(TABLE_NAME, TABLE_NAME + ".onCreate: " + e);
        }
    }

    long getTotalCount(final String TABLE_NAME, final SQLiteDatabase db) {
        if (db == null) {
            return 0;
        }
        // Stays 0 if the count query throws, so a failure looks the same as an empty table.
        long count = 0;
        try {
            count = DatabaseUtils.queryNumEntries(db, TABLE_NAME, null, null);
        } catch (Exception e) {
            HTLogger.e(TABLE_NAME, TABLE_NAME + ".getTotalCount: " + e);
        }
        return count;
    }
}
