/*
 * Holds process-wide dependencies behind getters. Application-scoped objects come from one
 * ApplicationScopeEntities built in setContext, while the account-scoped object is cached apart
 * and can be rebuilt when the account switches. setContext must run before any getter, since they
 * all read ctx or applicationScopeEntities and throw on an uninitialized lateinit otherwise.
 */
package com.dranetec.sdk.utils

import android.content.Context

import com.google.gson.Gson
import com.dranetec.sdk.models.EventFactory
import com.dranetec.sdk.networking.NetworkManager
import com.dranetec.sdk.permissions.blockers.BlockerResolver
import com.dranetec.sdk.permissions.blockers.SimpleBlockerResolver
import com.dranetec.sdk.persistence.DataStore
import com.dranetec.sdk.persistence.database.AccountDataStore
import com.dranetec.sdk.persistence.database.DBHelper
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.repositories.ConfigRepository
import com.dranetec.sdk.service.sensor.LocationSensor
import com.dranetec.sdk.service.timer.TimedScheduler

/**
 * Dependency injector to provide dependencies between or across Scopes
 */
internal object Injector {

    lateinit var ctx: Context
    private lateinit var applicationScopeEntities: ApplicationScopeEntities
    private var accountScopeEntities: AccountScopeEntities? = null

    /**
     * Calling it again rebuilds the application scope with the new context, but a locationSensor
     * already created keeps the context it was first built with.
     */
    fun setContext(context: Context) {
        ctx = context
        applicationScopeEntities = ApplicationScopeEntities(ctx)
    }

    val dataStore: DataStore
        get() {
            return applicationScopeEntities.dataStore
        }

    val timedScheduler: TimedScheduler
        get() {
            return applicationScopeEntities.timedScheduler
        }

    val accountRepository: AccountRepository
        get() {
            return applicationScopeEntities.accountRepository
        }

    val configRepository: ConfigRepository
        get() {
            return applicationScopeEntities.configRepository
        }

    val osFrameworkApi: OsApis
        get() {
            // Each read creates a new AndroidFrameworkApi, so callers do not share one instance.
            return AndroidFrameworkApi(ctx)
        }

    val basicNetworkManager: NetworkManager
        get() {
            return applicationScopeEntities.basicNetworkManager
        }

    val gson: Gson
        get() {
            return applicationScopeEntities.gson
        }

    val dbHelper: DBHelper
        get() {
            return applicationScopeEntities.dbHelper
        }

    val eventFactory: EventFactory
        get() {
            return applicationScopeEntities.eventFactory
        }

    /**
     * Built once, on first access, from whatever ctx holds at that moment.
     */
    val locationSensor: LocationSensor by lazy {
        LocationSensor(ctx)
    }

    val blockerResolver: BlockerResolver
        get() {
            // Like osFrameworkApi, this returns a fresh resolver on every read.
            return SimpleBlockerResolver(ctx)
        }

    val accountDataStore: AccountDataStore
        get() {
            return applicationScopeEntities.getAccountDataStore(dataStore)
        }

    @Synchronized
    fun getAccount(account: AccountRepository): AccountScopeEntities {
        if (accountScopeEntities == null) {
            accountScopeEntities = AccountScopeEntities(
                account,
                ctx
            )
        }
        return accountScopeEntities!!
    }

    /**
     * Always builds a new scope, and getAccount returns that one from then on.
     */
    fun switchAccount(account: AccountRepository): AccountScopeEntities {
        accountScopeEntities = AccountScopeEntities(
            account,
            ctx
        )
        return accountScopeEntities!!
    }

}
