// Stand-in for the AppSync client's API-key auth provider (not served): holds the key that
// AWSAppSyncClient sends in the x-api-key header.
package com.amazonaws.mobileconnectors.appsync.sigv4;

public class BasicAPIKeyAuthProvider {

    private final String apiKey;

    public BasicAPIKeyAuthProvider(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAPIKey() {
        return apiKey;
    }
}
