package com.dranetec.sdk.service.sync

/**
 * Events that can trigger sync
 */
internal enum class SyncTrigger {
    /**
     * Order is not used by the broker; every trigger is queued and synced the same way.
     */
    GET_INSTANCE,

    APP_START,

    APP_STOP,

    APP_CALL,

    PERIODIC_WHILE_TRACKING,

    PERIODIC_WHILE_TRACKING_ON_LOW_BATTERY
}
