/*
 * Caches the last device configuration response under one DataStore key and builds the default
 * HTConfig from it. The stored JSON is decoded twice, as SyncConfig and as LocationConfig, and any
 * decode failure gives null. defaultConfig is built once in init from those two values. addConfig
 * replaces the in-memory values and writes the raw response in the background, and configForId
 * returns defaultConfig whatever id it is given.
 */
package com.dranetec.sdk.repositories

import com.google.gson.Gson
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.config.LocationConfig
import com.dranetec.sdk.config.SyncConfig
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.persistence.DataStore
import com.dranetec.sdk.utils.Util
import com.dranetec.sdk.utils.asyncInit

internal class ConfigRepository(
    private val dataStore: DataStore,
    private val gson: Gson
) {

  /**
   * This property and locationConfig decode the same stored string, matching how UpdateConfigStep
   * decodes one response into both types.
   */
  private var syncConfig by asyncInit {
    try {
      gson.fromJson(dataStore.getString(CONFIG_KEY, null), SyncConfig::class.java)
    } catch (error: Throwable) {
      null
    }
  }

  private var locationConfig by asyncInit {
    try {
      gson.fromJson(dataStore.getString(CONFIG_KEY, null), LocationConfig::class.java)
    } catch (error: Throwable) {
      null
    }
  }

  val defaultConfig: HTConfig

  init {
    defaultConfig = HTConfig.getConfig(syncConfig, locationConfig)
  }

  fun addConfig(
      configUrl: String,
      newConfig: String,
      syncConfig: SyncConfig?,
      locationConfig: LocationConfig?
  ) {
    HTLogger.v(TAG, "Adding config $configUrl as $newConfig")
    this.syncConfig = syncConfig
    this.locationConfig = locationConfig
    Util.launchInBackground {
      dataStore.putString(CONFIG_KEY, newConfig)
    }
  }

  fun configForId(id: String): HTConfig {
    HTLogger.v(TAG, "Requested config for id $id")
    return defaultConfig
  }

  companion object {
    private const val TAG = "ConfigRepository"
    private const val CONFIG_KEY = "com.dranetec.sdk.repositories.ConfigRepository.config"
  }
}
