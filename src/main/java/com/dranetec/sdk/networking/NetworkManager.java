/*
 * Single-method contract for carrying out a network request described by a RequestConfig.
 */
package com.dranetec.sdk.networking;

public interface NetworkManager {

    void execute(final RequestConfig requestConfig);

}
