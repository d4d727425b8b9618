/*
 * Runs start and stop requests for one service class through a FIFO queue, so only one request is
 * in flight at a time. startService and stopService build an intent, queue it and call
 * startExecution, which runs the head task unless one is already running. The next task runs only
 * when reportTaskFinished is called, and the busy flag clears once that call finds the queue
 * empty. isServiceRunning checks the running-services list on its own, apart from the queue.
 */
package com.dranetec.sdk.utils

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.dranetec.sdk.logger.HTLogger

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

internal class ForegroundServiceLauncher(private val serviceClass: Class<out Service>) {

    /**
     * True from the moment a task is dispatched until reportTaskFinished finds the queue empty; it
     * is read and written only inside the synchronized methods.
     */
    private var isTaskExecuted = false
    private val tasks: Queue<Task> = ConcurrentLinkedQueue()

    @SuppressWarnings("deprecation")
    fun isServiceRunning(context: Context): Boolean {
        val manager: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for every running service entry rather than a capped number.
        val services = manager.getRunningServices(Int.MAX_VALUE)
        if (services.isNotEmpty()) {
            for (service in services) {
                if (serviceClass.name == service?.service?.className) {
                    // Both the class name and the owning package must match (the package
                    // case-insensitively), so a same-named service from another app does not
                    // count.
                    if (service.service.packageName.equals(context.packageName, ignoreCase = true)) {
                        HTLogger.v(TAG, "isServiceRunning is ${true}")
                        return true
                    }
                }
            }
        }
        HTLogger.v(TAG, "isServiceRunning is ${false}")
        return false
    }

    fun startService(
        context: Context,
        block: Intent.() -> Unit = {}
    ) {
        val intent = Intent(context, serviceClass).apply(block)
        HTLogger.d(TAG, "Start service for intent ${intent} xtras ${intent.extras}")
        tasks.add(Task(context, intent, TaskType.START))
        startExecution()
    }

    fun stopService(
        context: Context,
        block: Intent.() -> Unit = {}
    ) {
        val intent = Intent(context, serviceClass).apply(block)
        tasks.add(Task(context, intent, TaskType.STOP))
        startExecution()
    }

    @Synchronized
    private fun startExecution() {
        // While a task is in flight, the newly queued one waits until reportTaskFinished is
        // called.
        if (isTaskExecuted) return
        HTLogger.v(TAG, "Starting tasks execution ${tasks}")
        isTaskExecuted = true
        tasks.remove().execute()
    }

    @Synchronized
    internal fun reportTaskFinished() {
        HTLogger.v(TAG, "Task finished")
        if (tasks.isEmpty()) {
            isTaskExecuted = false
        } else {
            HTLogger.v(TAG, "Processing next from remaining tasks ${tasks}")
            tasks.remove().execute()
        }
    }

    private class Task(
        val ctx: Context,
        val intent: Intent,
        private val type: TaskType
    ) {
        fun execute() {
            when (type) {
                TaskType.START -> {
                    HTLogger.v(TAG, "Starting with intent ${intent}")
                    ContextCompat.startForegroundService(ctx, intent)
                }
                TaskType.STOP -> {
                    HTLogger.v(TAG, "Stopping with intent ${intent}")
                    // The stop request goes through startService, not stopService, so it reaches
                    // the service as an ordinary start command.
                    ctx.startService(intent)
                }
            }
        }
    }

    private enum class TaskType {
        START, STOP
    }

    companion object {
        const val TAG = "ServiceLauncher"
    }
}
