/*
 * Runs each Runnable after a delay in a coroutine started by Util.launchInForeground, and keeps
 * one Job per task type so that cancelAll can cancel it.
 */
package com.dranetec.sdk.service.timer

import com.dranetec.sdk.utils.Util

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class CoroutineBasedScheduler : TimedScheduler {

    override fun schedule(
        runnable: Runnable,
        executionDelayMillis: Long,
        taskType: TimedScheduler.TaskType
    ) {

        val job = Util.launchInForeground {
            delay(executionDelayMillis)
            if (isActive) {
                runnable.run()
            }
        }
        // A new job for the same type replaces the stored one, so cancelAll cancels only the
        // latest job.
        tasks[taskType] = job
    }

    override fun cancelAll(taskType: TimedScheduler.TaskType) {
        tasks[taskType]?.cancel()
    }

    private val tasks = mutableMapOf<TimedScheduler.TaskType, Job>()
}
