package com.dranetec.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Time, id and device-state helpers of the SDK behind one replaceable instance.
 */
public class StaticUtilsAdapter {

    public static StaticUtilsAdapter sInstance = new StaticUtilsAdapter();

    /** Now as an ISO-8601 UTC timestamp, e.g. 2024-01-31T12:00:00.000Z; such strings sort by time. */
    public String getCurrentTime() {
        return asIso8601Timestamp(getSystemTimeMillis());
    }

    public long getSystemTimeMillis() {
        return System.currentTimeMillis();
    }

    public String asIso8601Timestamp(long unixTimeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(unixTimeMillis));
    }

    /** Wall-clock millis of a moment given in elapsed-realtime nanos. */
    public long getUnixTime(long elapsedRealtimeNanos) {
        return getSystemTimeMillis() - (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1_000_000L;
    }

    public UUID getUuid() {
        return UUID.randomUUID();
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk");
    }

    public boolean isNotEmulator() {
        return !isEmulator();
    }

    public boolean isOffline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    public boolean isLocationProvidersEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** 0: not available, 1: low battery, 2: battery okay. */
    public int getBatteryStatus(Context context) {
        Intent battery = context.registerReceiver(null, createIntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) return 0;
        return level * 100 / scale <= 15 ? 1 : 2;
    }

    /** 0: not available, 1: charging, 2: not charging. */
    public int isCharging(Context context) {
        Intent battery = context.registerReceiver(null, createIntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0;
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        if (plugged < 0) return 0;
        return plugged != 0 ? 1 : 2;
    }

    public boolean isBatterySaverEnabled(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isPowerSaveMode();
    }

    /** The response body of a failed request, empty when there is none. */
    public String getErrorResponseBody(VolleyError error) {
        if (error == null || error.networkResponse == null || error.networkResponse.data == null) return "";
        return new String(error.networkResponse.data, StandardCharsets.UTF_8);
    }

    public IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }
}
