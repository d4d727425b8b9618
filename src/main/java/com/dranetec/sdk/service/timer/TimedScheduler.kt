/*
 * Interface for running a Runnable after a delay in milliseconds, tagged with a TaskType that
 * cancelAll takes to select tasks.
 */
package com.dranetec.sdk.service.timer

interface TimedScheduler {
    fun cancelAll(taskType: TaskType)

    fun schedule(runnable: Runnable, executionDelayMillis: Long, taskType: TaskType)

    enum class TaskType {
        SYNC_SERVICE_SYNCHRONIZATION,
        CHECK,
        CHECK_FOR_STUCK_GPS,
        SYNC,
        HEALTHCHECK,
        NETWORK_RETRY
    }
}
