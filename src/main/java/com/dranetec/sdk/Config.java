/*
 * Holds SDK startup options, built through Builder. DEFAULT has auto start and permission requests
 * on and an empty base API URL. The Builder changes a single Config and build returns that same
 * object, so builder calls made after build also change the config already returned.
 */
package com.dranetec.sdk;

public final class Config {

    static final Config DEFAULT = new Builder().build();

    boolean shouldAutoStartTracking = true;
    boolean shouldRequestPermissionIfMissing = true;
    String baseApiUrl = "";

    private Config() {
    }

    public final static class Builder {

        Config config = new Config();

        public Builder enableAutoStartTracking(boolean newValue) {
            config.shouldAutoStartTracking = newValue;
            // Sets the permission-request flag to the same value, so turning off auto start also
            // turns off permission requests.
            return enableRequestPermissionIfMissing(newValue);
        }

        @Deprecated
        Builder enableRequestPermissionIfMissing(boolean newValue) {
            config.shouldRequestPermissionIfMissing = newValue;
            return this;
        }

        public Builder baseApiUrl(String domain) {
            config.baseApiUrl = domain;
            return this;
        }

        public Config build() {
            return config;
        }

    }

}
