// Stand-in for the AppSync client's response fetchers (not served). The stand-in client keeps no
// cache, so every call goes to the server.
package com.amazonaws.mobileconnectors.appsync.fetcher;

public enum AppSyncResponseFetchers {
    /**
     * Only NETWORK_ONLY here; AppSync also has cache fetchers like CACHE_FIRST.
     */
    NETWORK_ONLY
}
