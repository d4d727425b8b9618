/*
 * Public entry point to the SDK: getInstance keeps one instance for the most recent publishable
 * key, and each instance wraps the CoreSDKProvider for that key. Nearly every instance method logs
 * the call and forwards it to that provider, and setter-style methods return this for chaining.
 * Building an instance registers the device, and every getInstance call then syncs device
 * settings. getBlockers is static and does not need an instance.
 */
package com.dranetec.sdk;

import android.location.Location;

import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.logger.HtLog;
import com.dranetec.sdk.logger.HtLogJava;
import com.dranetec.sdk.logger.Tag;
import com.dranetec.sdk.logger.Tags;
import com.dranetec.sdk.models.GeoJSONLocation;
import com.dranetec.sdk.permissions.blockers.BlockerResolverFactory;
import com.dranetec.sdk.utils.Injector;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * <p>Wrapper for SDK
 */
public class DraneTec {

    private static final String TAG = "DraneTec";

    private static final String EMPTY_OBJECT = "{}";

    /**
     * Key of the current sInstance; a different key passed to getInstance makes a new instance
     * replace the old one.
     */
    private static String sAccountKey = null;

    public final CoreSDKProvider mSdkProvider;

    private DraneTec(String publishableKey) {
        HtLogJava.d("creating SDK instance with pk " + publishableKey, this.getClass());
        mSdkProvider = CoreSDKProvider.getInstance(publishableKey);
        // Registration runs on every construction, so each switch to a new key registers the
        // device again.
        mSdkProvider.registerDevice(10);
    }

    public static void enableDebugLogging() {
        HTLogger.i(TAG, "enableDebugLogging");
        // Turns on both loggers the SDK uses, not just one.
        HTLogger.isLoggingDisabled = false;
        HtLog.INSTANCE.setLoggingEnabled(true);
    }

    /**
     * Get instance of DraneTec for recording and pushing locations to the dashboard.
     *
     * @return {@link DraneTec} instance
     */
    private static DraneTec sInstance = null;
    private static final Object sInstanceGuard = new Object();

    public static DraneTec getInstance(String publishableKey) throws IllegalArgumentException {
        if (publishableKey == null || publishableKey.isEmpty()) {
            throw new IllegalArgumentException("Valid publishable key must be provided");
        }
        // Double-checked locking: the outer test skips the lock when the instance already matches
        // the key, and the inner test repeats it under the lock so two threads passing the same
        // new key build only one instance. Example: getInstance("a") then getInstance("b") leaves
        // sInstance built for "b" and sAccountKey set to "b".
        if (sInstance == null || !publishableKey.equals(sAccountKey)) {
            synchronized (sInstanceGuard) {
                if (sInstance == null || !publishableKey.equals(sAccountKey)) {
                    sInstance = new DraneTec(publishableKey);
                    sAccountKey = publishableKey;
                }
            }
        }
        // Runs on every call, even when the existing instance is reused, with "get_instance" as
        // the sync reason.
        sInstance.mSdkProvider.syncDevice("get_instance");
        return sInstance;
    }

    public GeotagResult addGeotag(Map<String, ?> extra) {
        return addGeotag(extra, null);
    }

    public GeotagResult addGeotag(Map<String, ?> extra, Location expectedLocation) {
        // Null or empty data is not rejected; it is replaced by a single "error" entry, so a
        // geotag is still created and records the problem.
        if (extra == null || extra.isEmpty()) {
            extra = Collections.singletonMap("error", "Cannot create geotag with null or empty data");
        }
        HtLogJava.v("addGeotag " + extra.toString(), new Tags(this.getClass()).add(Tag.sdkApi).add(Tag.geotag));
        // Converted to GeoJSON only when given; null is forwarded as null.
        GeoJSONLocation expectedLocationJson = expectedLocation == null ? null : new GeoJSONLocation(expectedLocation);
        return mSdkProvider.geotag(extra, expectedLocationJson);
    }

    public DraneTec requestPermissionsIfNecessary() {
        HTLogger.i(TAG, "requestPermissionsIfNecessary");
        mSdkProvider.requestPermissions();
        return this;
    }

    public DraneTec start() {
        HTLogger.i(TAG, "start");
        mSdkProvider.startTracking();
        return this;
    }

    public DraneTec stop() {
        HTLogger.i(TAG, "stop");
        mSdkProvider.stopTracking();
        return this;
    }

    public String getDeviceID() {
        HTLogger.i(TAG, "getDeviceID");
        return mSdkProvider.getAccountRepository().getDeviceId();
    }

    public boolean isRunning() {
        HTLogger.i(TAG, "isRunning");
        return mSdkProvider.isDraneTecServiceRunning();
    }

    public DraneTec allowMockLocations() {
        HTLogger.i(TAG, "allowMockLocations");
        mSdkProvider.enableMockLocations();
        return this;
    }

    /*
     * Used to specify whether background location permission is required for using the SDK
     */
    public DraneTec backgroundTrackingRequirement(boolean value) {
        HTLogger.i(TAG, "backgroundTrackingRequirement");
        mSdkProvider.setBackgroundLocationPermissionRequired(value);
        return this;
    }

    public DraneTec setTrackingNotificationConfig(ServiceNotificationConfig serviceNotificationConfig){
        // A null config is ignored and the current notification settings are left as they are.
        if(serviceNotificationConfig != null) {
            HTLogger.d(TAG, "setTrackingNotificationConfig " + serviceNotificationConfig);
            mSdkProvider.applyNotificationConfig(serviceNotificationConfig);
        }
        return this;
    }

    public DraneTec setDeviceName(String name) {
        HTLogger.i(TAG, "setDeviceName " + (name == null ? "null" : name));
        // A null name is sent as an empty string.
        mSdkProvider.setNameForDevice(name == null ? "" : name);
        return this;
    }

    public DraneTec setDeviceMetadata(Map<String, Object> metaData) {
        HTLogger.i(TAG, "setDeviceMetadata " + metaData);
        // Null metadata is sent as an empty JSON object; otherwise the map is serialized with
        // Gson, and if that throws, a JSON object holding the exception message is sent instead.
        if (metaData == null) {
            mSdkProvider.setMetadataForDevice(EMPTY_OBJECT);
        } else {
            String dataStr;
            try {
                dataStr = Injector.INSTANCE.getGson().toJson(metaData);
            } catch (Exception e) {
                dataStr = "{\"error\": \"" + e.getMessage() + "\"}";
            }
            mSdkProvider.setMetadataForDevice(dataStr);
        }
        return this;
    }

    public DraneTec addTrackingListener(TrackingStateObserver.OnTrackingStateChangeListener listener)
            throws IllegalArgumentException {
        HTLogger.i(TAG, "addTrackingListener");
        mSdkProvider.getTrackingStateObserver().register(listener);
        return this;
    }

    public DraneTec removeTrackingListener(TrackingStateObserver.OnTrackingStateChangeListener listener)
            throws IllegalArgumentException {
        HTLogger.i(TAG, "removeTrackingListener");
        mSdkProvider.getTrackingStateObserver().unregister(listener);
        return this;
    }

    public DraneTec syncDeviceSettings() {
        HTLogger.i(TAG, "syncDeviceSettings");
        mSdkProvider.syncDevice("user_call");
        return this;
    }

    /**
     * Returns at once with whatever the provider holds, while getCurrentLocation delivers its
     * Result later through the callback.
     */
    public Result<Location, OutageReason> getLatestLocation() {
        return mSdkProvider.getLatestLocation();
    }

    public void getCurrentLocation(AsyncResultReceiver<Location, OutageReason> callback) {
        mSdkProvider.getCurrentLocation(callback);
    }

    public static Set<Blocker> getBlockers() {
        return BlockerResolverFactory.getResolver().getBlockers();
    }
}
