package com.dranetec.sdk.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.dranetec.sdk.service.sync.AppLifecycleObserver

/**
 * Registered in the manifest, so Android creates it when the app's process starts: it hands the
 * application context to the SDK before any other SDK code runs, and has the app's foreground and
 * background transitions reported for device sync. It serves no data.
 */
class DraneTecInitProvider : ContentProvider() {

    companion object {
        @JvmStatic
        lateinit var applicationContext: Context
    }

    override fun onCreate(): Boolean {
        applicationContext = context!!.applicationContext
        Injector.setContext(applicationContext)
        AppLifecycleObserver(applicationContext)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
