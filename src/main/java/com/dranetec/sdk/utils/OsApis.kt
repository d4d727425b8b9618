package com.dranetec.sdk.utils

internal interface OsApis {

    /**
     * Null means the value could not be determined.
     */
    fun getHardwareId(): String?

    fun getRequestedBackgroundLocation(): Boolean?

    fun getForegroundServiceTypeRemoved(): Boolean?
}
