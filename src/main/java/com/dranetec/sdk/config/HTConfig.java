/*
 * Holds one process-wide settings object with server endpoint URLs, sync, location, activity and
 * transmission sub-configs, and a silent-interval threshold. getConfig builds it on the first call
 * and derives every endpoint from one base URL. On every call it overlays whichever sync and
 * location configs are non-null, so callers passing null keep earlier values. updateBaseUrl
 * re-derives all endpoints on that same shared instance.
 */
package com.dranetec.sdk.config;

import com.dranetec.sdk.R;
import com.dranetec.sdk.utils.DraneTecInitProvider;
import com.dranetec.sdk.logger.HTLogger;

import java.io.Serializable;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HTConfig implements Serializable {
    private static final String TAG = "HTConfig";

    public static final int RETRY_DELAY = 10;

    /**
     * Created lazily by getConfig and returned by every later call.
     */
    private static HTConfig sConfig;

    public ActivityConfig activityConfig;
    public String deviceSettingsUrl;
    public String deviceInfoUrlBase;
    public String authenticationUrl;
    public LocationConfig locationConfig = new LocationConfig();
    private SyncConfig syncConfig = new SyncConfig();
    private TransmissionConfig transmissionConfig;
    private String baseApiUrl;
    private long silentIntervalThresholdMilliseconds;

    /**
     * The transmission config must exist before setApiUrls runs, because that method writes event
     * and geotag URLs into it.
     */
    private static HTConfig defaultConfig() {
        HTConfig config = new HTConfig();
        config.setTransmissionConfig(TransmissionConfig.defaultConfig());
        config.locationConfig = new LocationConfig();
        config.activityConfig = ActivityConfig.defaultConfig();
        // 55 minutes is 3,300,000 milliseconds.
        config.silentIntervalThresholdMilliseconds = TimeUnit.MINUTES.toMillis(55);
        return config;
    }

    public long getSilentIntervalThresholdMilliseconds() {
        return silentIntervalThresholdMilliseconds;
    }

    /**
     * Either argument may be null, which leaves the current value in place. Passing a non-null
     * value replaces that sub-config for every holder of the shared instance.
     */
    public static HTConfig getConfig(
            SyncConfig syncConfig,
            LocationConfig locationConfig) {
        if (sConfig == null) {
            sConfig = defaultConfig();
            String baseApiUrl = "https://live-api.service.example/";
            // The setting dranetec_base_api_url, when not empty, points the SDK at another server.
            String customBaseApiUrl = DraneTecInitProvider.applicationContext.getString(R.string.dranetec_base_api_url);
            if (!customBaseApiUrl.isEmpty()) baseApiUrl = customBaseApiUrl;
            sConfig.baseApiUrl = baseApiUrl;
            // Runs only on first creation; afterward only updateBaseUrl changes the endpoints.
            setApiUrls(baseApiUrl);
        }
        if (syncConfig != null) {
            sConfig.syncConfig = syncConfig;
        }
        if (locationConfig != null) {
            sConfig.locationConfig = locationConfig;
        }
        return sConfig;
    }

    /**
     * Path segments are appended with no separator, so the base URL must end with a slash. For
     * example, base "B/" yields "B/device-info/", "B/authenticate", "B/device-settings",
     * "B/events" and "B/custom-events".
     */
    private static void setApiUrls(String baseApiUrl) {
        sConfig.deviceInfoUrlBase = String.format(
                Locale.US,
                "%sdevice-info/",
                baseApiUrl);
        sConfig.authenticationUrl = String.format(
                Locale.US,
                "%sauthenticate",
                baseApiUrl);
        sConfig.deviceSettingsUrl = String.format(
                Locale.US,
                "%sdevice-settings",
                baseApiUrl);
        sConfig.getTransmissionConfig().eventApiUrl = String.format(
                Locale.US,
                "%sevents",
                baseApiUrl);
        sConfig.getTransmissionConfig().setGeotagApiUrl(String.format(
                Locale.US,
                "%scustom-events",
                baseApiUrl));
    }

    /**
     * Writes to the shared instance and re-derives all five endpoints from the new base, which
     * needs the same trailing slash.
     */
    public void updateBaseUrl(String customBaseApiUrl) {
        sConfig.baseApiUrl = customBaseApiUrl;
        setApiUrls(customBaseApiUrl);
    }

    public SyncConfig getSyncConfig() {
        return syncConfig;
    }

    public TransmissionConfig getTransmissionConfig() {
        return transmissionConfig;
    }

    private void setTransmissionConfig(TransmissionConfig transmissionConfig) {
        this.transmissionConfig = transmissionConfig;
    }

    /**
     * Fixed at 2 regardless of any loaded settings.
     */
    public int getMaxFetchConfigRetryAttempts() {
        return 2;
    }

    /**
     * Replaces the whole sync config rather than merging fields; the log line shows it as JSON
     * through toString.
     */
    public void updateSyncConfig(SyncConfig syncConfig) {
        HTLogger.v(TAG, "Updating config with config " + syncConfig);
        this.syncConfig = syncConfig;
    }
}
