/*
 * Snapshot of the host app and device that Gson serialises under the hyphenated and underscored
 * keys given by @SerializedName. getDeviceData fills every field in one pass from the Context and
 * PackageManager, Build constants, the AccountRepository, the SdkServiceState, OsApis and the
 * StaticUtilsAdapter singleton. equals and hashCode let two snapshots be compared, and toString
 * prints the same JSON layout that Gson produces for the payload.
 */
package com.dranetec.sdk.models;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.dranetec.sdk.repositories.AccountRepository;
import com.dranetec.sdk.service.SdkServiceState;
import com.dranetec.sdk.utils.OsApis;
import com.dranetec.sdk.utils.StaticUtilsAdapter;

import java.util.Objects;

@SuppressWarnings({"PMD.ConstructorCallsOverridableMethod", "PMD.ShortVariable", "PMD.VariableNamingConventions"})
public class DeviceInfo {
    @SerializedName("app-name")
    private String appPackageName;

    @SerializedName("app-version-number")
    private int appVersionNumber;

    @SerializedName("app-version-string")
    private String appVersion;

    @SerializedName("device-brand")
    private String deviceManufacturer;

    @SerializedName("device-hardware")
    private String deviceHardware;

    @SerializedName("device-meta")
    private String metaData;

    @SerializedName("device-model")
    private String model;

    @SerializedName("name")
    private String name;

    @SerializedName("network-operator")
    private String networkOperator;

    @SerializedName("os-hardware-identifier")
    private String osDeviceIdentifier;

    // Has a default and is never set by getDeviceData, so snapshots built there report Android.
    @SerializedName("os-name")
    private String mOsName = "Android";

    @SerializedName("os-version")
    private String osVersion;

    @SerializedName("play-services-version")
    private String playServicesVersion;

    @SerializedName("push_token")
    private String pushToken;

    @SerializedName("recorded-at")
    private String recordedAt;

    @SerializedName("sdk-version")
    private String sdkVersion;

    @SerializedName("timezone")
    private String timeZone;

    @SerializedName("config")
    private String config;

    // Boxed Booleans rather than primitives, so a null can stand for no value; with Gson's default
    // settings a null field is omitted from the JSON instead of being sent as false.
    @SerializedName("background_permission_declared")
    Boolean backgroundPermissionRequested;

    @SerializedName("foreground_service_type_removed")
    Boolean foregroundServiceTypeRemoved;

    @SerializedName("whitelisting_prompt_shown")
    Boolean whitelistingPromptShown;

    // Builds a fresh snapshot on each call; recordedAt is stamped at call time, so two calls
    // differ in that field even on an unchanged device. Values that can be missing come back as
    // null, such as playServicesVersion when Google Play services is not installed.
    public static DeviceInfo getDeviceData(Context ctx, SdkServiceState coreSDKState, OsApis apiLevelSpecifics, AccountRepository accountRepository) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.appPackageName = ctx.getPackageName();
        // Fixed number, unlike appVersion, which reads the host app's versionName from
        // PackageManager.
        deviceInfo.appVersionNumber = 5004005;
        deviceInfo.appVersion = getAppVersion(ctx);
        deviceInfo.deviceManufacturer = Build.MANUFACTURER;
        // Appends " (Emulator)" when the utility reports an emulator, so a hardware name X is sent
        // as "X (Emulator)".
        deviceInfo.deviceHardware = Build.HARDWARE + (StaticUtilsAdapter.sInstance.isEmulator() ? " (Emulator)" : "");
        deviceInfo.metaData = accountRepository.getDeviceMetaData();
        deviceInfo.model = Build.MODEL;
        deviceInfo.name = accountRepository.getDeviceName();
        deviceInfo.networkOperator = StaticUtilsAdapter.sInstance.getNetworkOperatorName(ctx);
        deviceInfo.osDeviceIdentifier = apiLevelSpecifics.getHardwareId();
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.playServicesVersion = getPlayServicesVersion(ctx);
        deviceInfo.pushToken = accountRepository.getPushToken();
        deviceInfo.recordedAt = StaticUtilsAdapter.sInstance.getCurrentTime();
        deviceInfo.sdkVersion = "5.4.5";
        deviceInfo.timeZone = StaticUtilsAdapter.sInstance.getTimezone();
        deviceInfo.config = coreSDKState.getCurrentConfigId();
        deviceInfo.backgroundPermissionRequested = apiLevelSpecifics.getRequestedBackgroundLocation();
        deviceInfo.foregroundServiceTypeRemoved = apiLevelSpecifics.getForegroundServiceTypeRemoved();
        // Sends TRUE only when the state reports whitelisted and null otherwise, so the false case
        // is left out of the JSON rather than sent.
        deviceInfo.whitelistingPromptShown = coreSDKState.getWhitelisted() ? Boolean.TRUE : null;

        return deviceInfo;
    }

    // Returns the versionCode of the com.google.android.gms package as a decimal string, or null
    // after printing the stack trace when that package is not installed.
    private static String getPlayServicesVersion(Context ctx) {
        String playServicesVersion = null;
        try {
            playServicesVersion = Integer.toString(ctx.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return playServicesVersion;
    }

    // Reads the host app's own versionName; the NameNotFoundException branch returns an empty
    // string, while a package with no versionName still yields null.
    private static String getAppVersion(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return pInfo.versionName;
    }

    // Compares the device, app and SDK fields but not recordedAt, config or
    // whitelistingPromptShown, so two snapshots taken at different times with the same data are
    // equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        return appVersionNumber == that.appVersionNumber &&
                Objects.equals(appPackageName, that.appPackageName) &&
                Objects.equals(appVersion, that.appVersion) &&
                Objects.equals(deviceManufacturer, that.deviceManufacturer) &&
                Objects.equals(deviceHardware, that.deviceHardware) &&
                Objects.equals(metaData, that.metaData) &&
                Objects.equals(model, that.model) &&
                Objects.equals(name, that.name) &&
                Objects.equals(networkOperator, that.networkOperator) &&
                Objects.equals(osDeviceIdentifier, that.osDeviceIdentifier) &&
                Objects.equals(osVersion, that.osVersion) &&
                Objects.equals(playServicesVersion, that.playServicesVersion) &&
                Objects.equals(pushToken, that.pushToken) &&
                Objects.equals(sdkVersion, that.sdkVersion) &&
                Objects.equals(backgroundPermissionRequested, that.backgroundPermissionRequested) &&
                Objects.equals(foregroundServiceTypeRemoved, that.foregroundServiceTypeRemoved) &&
                Objects.equals(timeZone, that.timeZone);
    }

    // Leaves out recordedAt, config and whitelistingPromptShown, as equals does, so a re-stamped
    // snapshot keeps its hash.
    @Override
    public int hashCode() {
        return Objects.hash(appPackageName, appVersionNumber, appVersion, deviceManufacturer, deviceHardware, metaData,
                model, name, networkOperator, osDeviceIdentifier, mOsName, osVersion, playServicesVersion, pushToken,
                sdkVersion, backgroundPermissionRequested, foregroundServiceTypeRemoved, timeZone);
    }

    // Builds a new pretty-printing Gson on each call and prints the object under its serialized
    // names, so the output matches the payload layout with indentation added.
    @Override
    public String toString() {
        return new GsonBuilder()
                .setPrettyPrinting()
                .create()
                .toJson(this);
    }
}
