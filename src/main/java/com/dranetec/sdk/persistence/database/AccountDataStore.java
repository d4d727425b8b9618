/*
 * Keeps account state in a key-value DataStore, implementing AccountRepository.AccountStorage with
 * one fixed key per value. Each getter reads its key with a default, and each setter writes its
 * key straight through. This class holds no state of its own, so every value lives in the
 * DataStore passed to the constructor.
 */
package com.dranetec.sdk.persistence.database;

import com.dranetec.sdk.persistence.DataStore;
import com.dranetec.sdk.repositories.AccountRepository;

public class AccountDataStore implements AccountRepository.AccountStorage {
    /**
     * Keys under which each value is saved in the DataStore. Renaming one makes values already
     * saved under the old key unreadable through this class.
     */
    public static final String PUSH_TOKEN = "push_token";
    public static final String AUTH_TOKEN = "auth_token";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String PUBLISHABLE_KEY = "publishable_key";
    public static final String IS_ACCOUNT_VALID = "is_account_valid";
    public static final String KEY_META_DATA = "key_meta_data";
    public static final String KEY_NAME = "key_name";
    public static final String DEVICE_INFO_VERSION = "device_info_version";

    private final DataStore dataStore;

    public AccountDataStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public boolean isValid() {
        // Returns false until setValid has stored a value.
        return dataStore.getBoolean(IS_ACCOUNT_VALID, false);
    }

    @Override
    public void setValid(boolean isValid) {
        dataStore.putBoolean(IS_ACCOUNT_VALID, isValid);
    }

    @Override
    public void setAuthToken(String authToken) {
        dataStore.putString(AUTH_TOKEN, authToken);
    }

    @Override
    public String getAuthToken() {
        // Null when no auth token has been saved yet. The publishable key, device id and push
        // token getters behave the same way.
        return dataStore.getString(AUTH_TOKEN, null);
    }

    @Override
    public String getPublishableKey() {
        return dataStore.getString(PUBLISHABLE_KEY, null);
    }

    @Override
    public String getDeviceId() {
        return dataStore.getString(DEVICE_ID_KEY, null);
    }

    @Override
    public void setPublishableKey(String key) {
        dataStore.putString(PUBLISHABLE_KEY, key);
    }

    @Override
    public void setDeviceId(String id) {
        dataStore.putString(DEVICE_ID_KEY, id);
    }

    @Override
    public String getMetaData() {
        // Defaults to an empty JSON object string rather than null, so a caller that parses the
        // result gets an empty object when nothing has been saved.
        return dataStore.getString(KEY_META_DATA, "{}");
    }

    @Override
    public String getName() {
        // Defaults to an empty string, not null, unlike the token and id getters.
        return dataStore.getString(KEY_NAME, "");
    }

    @Override
    public String getPushToken() {
        return dataStore.getString(PUSH_TOKEN, null);
    }

    @Override
    public void saveMetaData(String metaData) {
        dataStore.putString(KEY_META_DATA, metaData);
    }

    @Override
    public void saveName(String name) {
        dataStore.putString(KEY_NAME, name);
    }

    @Override
    public void savePushToken(String newToken) {
        dataStore.putString(PUSH_TOKEN, newToken);
    }

    @Override
    public void setDeviceDataVersion(int versionNumber) {
        dataStore.putInt(DEVICE_INFO_VERSION, versionNumber);
    }

    @Override
    public int getDeviceDataVersion() {
        // Returns 0 when no device data version has been stored yet.
        return dataStore.getInt(DEVICE_INFO_VERSION, 0);
    }
}
