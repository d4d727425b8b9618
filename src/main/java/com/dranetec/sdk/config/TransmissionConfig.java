/*
 * Holds the event-sending settings: a fixed batch size and the event and geotag endpoints. Both
 * URLs stay null until HTConfig derives them from the base URL.
 */
package com.dranetec.sdk.config;

public class TransmissionConfig extends BaseConfig {
    /**
     * Final with an initializer, so every instance uses 50.
     */
    public final Integer batchSize = 50;
    public String eventApiUrl;
    private String geotagApiUrl;

    static TransmissionConfig defaultConfig() {
        return new TransmissionConfig();
    }

    public String getGeotagApiUrl() {
        return geotagApiUrl;
    }

    /**
     * Package-private, so only config classes such as HTConfig set the geotag endpoint.
     */
    void setGeotagApiUrl(String geotagApiUrl) {
        this.geotagApiUrl = geotagApiUrl;
    }
}
