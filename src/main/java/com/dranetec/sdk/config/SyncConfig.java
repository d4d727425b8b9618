/*
 * Settings for automatic sync, with each field's default read from an app resource when an
 * instance is constructed. The @SerializedName keys map the fields to and from JSON through Gson,
 * and asJson writes the same keys back out. DraneTecInitProvider.applicationContext must be set
 * before any instance is created, because every field initializer reads resources through it.
 */
package com.dranetec.sdk.config;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.R;
import com.dranetec.sdk.utils.DraneTecInitProvider;

public class SyncConfig {

    public SyncConfig() {}

    /**
     * Called once per field initializer, so constructing one instance performs eight resource
     * lookups.
     */
    private static Resources getR() {
        return DraneTecInitProvider.applicationContext.getResources();
    }

    /**
     * Gson builds objects through the no-argument constructor, so keys absent from the JSON keep
     * these resource defaults.
     */
    @SerializedName("sync_auto_enabled")
    public boolean autoSyncIsEnabled =
            getR().getBoolean(R.bool.dranetec_sync_auto_enabled);
    @SerializedName("sync_auto_interval_debounce")
    public int syncDebounceInterval =
            getR().getInteger(R.integer.dranetec_sync_auto_interval_debounce);
    @SerializedName("sync_auto_enabled_pk")
    public boolean shouldSyncOnGetInstanceCall =
            getR().getBoolean(R.bool.dranetec_sync_auto_enabled_pk);
    @SerializedName("sync_auto_enabled_launch")
    public boolean shouldSyncOnApplicationInit =
            getR().getBoolean(R.bool.dranetec_sync_auto_enabled_launch);
    @SerializedName("sync_auto_enabled_tracking_active")
    public boolean shouldSyncWhileTracking =
            getR().getBoolean(R.bool.dranetec_sync_auto_enabled_tracking_active);
    @SerializedName("sync_auto_enabled_tracking_active_push_off")
    public boolean shouldSyncWhileTrackingOnLowBattery =
            getR().getBoolean(R.bool.dranetec_sync_auto_enabled_tracking_active_push_off);
    @SerializedName("sync_auto_interval_tracking_active")
    public int syncWhileTrackingInterval =
            getR().getInteger(R.integer.dranetec_sync_auto_interval_tracking_active);
    @SerializedName("sync_auto_interval_tracking_active_push_off")
    public int syncWhileTrackingIntervalOnLowBattery =
            getR().getInteger(R.integer.dranetec_sync_auto_interval_tracking_active_push_off);

    @Override
    public String toString() {
        return asJson();
    }

    public String asJson() {
        return "{" +
                "\"sync_auto_enabled\":" + (autoSyncIsEnabled ? "true" : "false") +
                ",\"sync_auto_interval_debounce\":" + syncDebounceInterval +
                ",\"sync_auto_enabled_pk\":" + (shouldSyncOnGetInstanceCall ? "true" : "false") +
                ",\"sync_auto_enabled_launch\": " + (shouldSyncOnApplicationInit ? "true" : "false") +
                ",\"sync_auto_enabled_tracking_active\": " + (shouldSyncWhileTracking ? "true" : "false") +
                ",\"sync_auto_enabled_tracking_active_push_off\": " + (shouldSyncWhileTrackingOnLowBattery ? "true" : "false") +
                ",\"sync_auto_interval_tracking_active\": " + syncWhileTrackingInterval +
                ",\"sync_auto_interval_tracking_active_push_off\": " + syncWhileTrackingIntervalOnLowBattery +
                '}';
    }

}
