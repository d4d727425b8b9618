/*
 * Interface for a component that is started and stopped on request.
 */
package com.dranetec.sdk.service;

public interface HTService {

    public void startService();

    public void stopService();
}
