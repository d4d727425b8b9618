/*
 * Holds objects shared by the whole application, all built from one context. They include a
 * SQLite-backed data store, a scheduler, a Gson instance with an Event adapter, the account and
 * config repositories, an HTTP network manager, the database helper and an event factory.
 * Store-backed members are started through asyncInit, and the scheduler is created on first
 * access. Gson, the network manager and the event factory are created at construction.
 */
package com.dranetec.sdk.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dranetec.sdk.models.Event
import com.dranetec.sdk.models.EventAdapter
import com.dranetec.sdk.models.EventFactory
import com.dranetec.sdk.networking.BasicNetworkManager
import com.dranetec.sdk.networking.NetworkManager
import com.dranetec.sdk.os.BatteryLevelProvider
import com.dranetec.sdk.persistence.DataStore
import com.dranetec.sdk.persistence.DataStoreAdapter
import com.dranetec.sdk.persistence.database.AccountDataStore
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.repositories.ConfigRepository
import com.dranetec.sdk.service.timer.CoroutineBasedScheduler
import com.dranetec.sdk.service.timer.TimedScheduler
import okhttp3.OkHttpClient

internal class ApplicationScopeEntities(
    private val ctx: Context
) {

    val dataStore: DataStore by asyncInit { DataStoreAdapter.getSqliteBasedDataStore(ctx) }

    val timedScheduler: TimedScheduler by lazy { CoroutineBasedScheduler() }

    /**
     * Gson routes every Event through EventAdapter when serializing or deserializing, and uses its
     * defaults for all other types.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Event::class.java, EventAdapter())
        .create()

    /**
     * The initializer reads dataStore, so building the account repository depends on the data
     * store being available.
     */
    val accountRepository: AccountRepository by asyncInit {
        AccountRepository.getRepository(getAccountDataStore(dataStore))
    }

    val configRepository: ConfigRepository by asyncInit {
        ConfigRepository(dataStore, gson)
    }

    private val okHttpClient = OkHttpClient()

    val basicNetworkManager: NetworkManager = BasicNetworkManager(
        okHttpClient = okHttpClient,
        gson = gson
    )

    val dbHelper: DBHelper by asyncInit { DBHelper.getInstance(ctx) }

    /**
     * Built from the application context rather than from ctx directly.
     */
    private val batteryLevelProvider = BatteryLevelProvider(ctx.applicationContext)

    val eventFactory = EventFactory(
        batteryLevelProvider
    )

    internal fun getAccountDataStore(dataStore: DataStore) = AccountDataStore(dataStore)
}
