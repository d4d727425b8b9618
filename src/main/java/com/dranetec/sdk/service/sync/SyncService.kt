package com.dranetec.sdk.service.sync

/**
 * accepts request to do sync.
 * after receiving sync requests, broker will coordinate to fulfil requests.
 */
internal interface SyncService {

    /**
     * Queues a sync for the given [trigger].
     */
    fun executeSync(trigger: SyncTrigger)
}
