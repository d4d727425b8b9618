package com.dranetec.sdk.views.dao;

/**
 * App and device details that the device last reported.
 */
public class DeviceInfo {

    private final String appVersionString;
    private final String appVersionNumber;
    private final String deviceBrand;
    private final String deviceModel;
    private final String name;
    private final String osName;
    private final String osVersion;
    private final String sdkVersion;

    public DeviceInfo(final String appVersionString, final String appVersionNumber,
                      final String deviceBrand, final String deviceModel, final String name,
                      final String osName, final String osVersion, final String sdkVersion) {
        this.appVersionString = appVersionString;
        this.appVersionNumber = appVersionNumber;
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.name = name;
        this.osName = osName;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersionString() {
        return appVersionString;
    }

    public String getAppVersionNumber() {
        return appVersionNumber;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getName() {
        return name;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "appVersionString='" + appVersionString + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", name='" + name + '\'' +
                ", osName='" + osName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                '}';
    }
}
