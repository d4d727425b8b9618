/*
 * Maps health-check settings from JSON with Gson, where the key ping_interval fills pingInterval;
 * the default config sets it to 180.
 */
package com.dranetec.sdk.config;

import com.google.gson.annotations.SerializedName;

public class HealthCheckServiceConfig extends BaseConfig {

    @SerializedName("ping_interval")
    public Integer pingInterval;

    /**
     * Package-private, so only config classes build the default.
     */
    static HealthCheckServiceConfig defaultConfig() {
        HealthCheckServiceConfig healthCheckServiceConfig = new HealthCheckServiceConfig();
        healthCheckServiceConfig.pingInterval = 180;
        return healthCheckServiceConfig;
    }
}
