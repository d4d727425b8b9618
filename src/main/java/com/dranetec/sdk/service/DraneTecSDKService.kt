/*
 * Runs the SDK's foreground service. It enters the foreground as soon as it is created. For a
 * valid account, it then takes its state, config, network manager, event queue and service manager
 * from the injected account. Each start command is dispatched by its action. Start, restart and
 * boot post a start event, refresh the notification and run an initialization pipeline, while stop
 * pauses tracking, ends the session and stops the service. Every branch reports the task finished
 * to the launcher that the companion's start, stop and isRunning also use.
 */
package com.dranetec.sdk.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.dranetec.sdk.TrackingError
import com.dranetec.sdk.config.HTConfig
import com.dranetec.sdk.eventbus.TrackingErrorEvent
import com.dranetec.sdk.eventbus.TrackingStartEvent
import com.dranetec.sdk.eventbus.TrackingStopEvent
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.networking.AuthorizedNetworkManager
import com.dranetec.sdk.permissions.PermissionTransition
import com.dranetec.sdk.pipelines.InitResult
import com.dranetec.sdk.pipelines.InitializationPipeline
import com.dranetec.sdk.repositories.AccountRepository
import com.dranetec.sdk.service.health.PreviousSessionState
import com.dranetec.sdk.service.health.StartEvent
import com.dranetec.sdk.service.health.StartTrigger
import com.dranetec.sdk.utils.ForegroundServiceLauncher
import com.dranetec.sdk.utils.Injector
import com.dranetec.sdk.utils.ServiceNotificationUtils
import com.dranetec.sdk.utils.Util
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmStatic

class DraneTecSDKService : Service() {
    internal lateinit var serviceManager: ServiceManager
    private lateinit var mNetworkManager: AuthorizedNetworkManager
    internal lateinit var mEventsQueue: EventsQueue
    internal lateinit  var mState: SdkServiceState
    private lateinit var config: HTConfig
    /**
     * The icon ids start at -1 and the texts at null until setNotificationPropertiesFromState
     * copies them from mState, so the notification posted in onCreate uses these defaults.
     */
    private var smallResId = -1
    private var largeResId = -1
    private var title: String? = null
    private var body: String? = null

    private lateinit var mAccountRepository: AccountRepository

    override fun onCreate() {
        super.onCreate()
        // This runs before the account check, so the service enters the foreground even on the
        // early-stop path.
        startForeground()
        HTLogger.d(TAG, "onCreate")

        mAccountRepository = Injector.accountRepository
        // When this returns early, every account-derived lateinit field stays unassigned.
        if (!mAccountRepository.isAccountValid) {
            // Stop the service when the account is not valid
            Util.launchInForeground { stopSelf() }
            return
        }
        val account = Injector.getAccount(Injector.accountRepository)
        mState = account.sdkServiceState
        config = account.config
        mNetworkManager = account.networkManager
        mEventsQueue = account.eventsQueue
        serviceManager = account.serviceManager
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        HTLogger.i(TAG, "onStartCommand")
        // mState is checked in place of all the account-derived fields, because onCreate assigns
        // them together only after the account check passes.
        if (!::mState.isInitialized) {
            // onCreate returned early for an invalid account and the service is stopping.
            LAUNCHER.reportTaskFinished()
            return START_NOT_STICKY
        }
        val action = intent.action
        val extraEventHint = intent.getStringExtra("com.dranetec.sdk.service.EVENT_HINT_EXTRA")
        HTLogger.d(TAG, "Received intent with action $action")
        // Every branch calls reportTaskFinished before returning. Stop returns START_NOT_STICKY,
        // while start, update and unknown actions return START_REDELIVER_INTENT.
        return when (action) {
            ACTION_UPDATE_NOTIFICATION -> {
                updateNotificationProperties()
                LAUNCHER.reportTaskFinished()
                START_REDELIVER_INTENT
            }
            ACTION_START, ACTION_RESTART, Intent.ACTION_BOOT_COMPLETED -> {
                EventBus.getDefault().post(TrackingStartEvent())
                updateNotificationProperties()
                executeStartSequence(intent)
                LAUNCHER.reportTaskFinished()
                START_REDELIVER_INTENT
            }
            ACTION_STOP -> {
                EventBus.getDefault().post(TrackingStopEvent())
                onTrackingPaused(extraEventHint)
                LAUNCHER.reportTaskFinished()
                START_NOT_STICKY
            }
            else -> {
                HTLogger.w(TAG, "Received unknown intent action $action. Ignoring")
                LAUNCHER.reportTaskFinished()
                START_REDELIVER_INTENT
            }
        }
    }

    private fun executeStartSequence(intent: Intent) {
        val shouldRequestPermissions =
            intent.getBooleanExtra("com.dranetec.sdk.service.SHOULD_REQEST_PERMISSIONS_IF_MISSING", false)
        val startValidationPipeline = InitializationPipeline(
            applicationContext,
            mNetworkManager,
            config,
            mState,
            shouldRequestPermissions,
            mAccountRepository
        )
        val event = StartEvent(
            StartTrigger.forExtra(intent.getStringExtra("com.dranetec.sdk.service.EVENT_HINT_EXTRA")!!),
            if (intent.hasExtra("last_active")) PreviousSessionState(
                intent
            ) else null
        )
        HTLogger.d(TAG, "Got start event $event")
        Util.launchInForeground {
            val result = startValidationPipeline.executePipeline()
            when (result) {
                // On SUCCESS, any Throwable from onTrackingStart stops the service and posts a
                // TrackingErrorEvent.
                InitResult.SUCCESS -> try {
                    serviceManager.onTrackingStart(event)
                } catch (e: Throwable) {
                    HTLogger.w(TAG, "Failed to start SDK services ${e.localizedMessage}")
                    stopSelf()
                    EventBus.getDefault().post(TrackingErrorEvent(TrackingError()))
                }
                InitResult.MISSING_PERMISSIONS -> {
                    // Missing permissions are reported as one health event, built from the
                    // transition's value and hint and queued before the service stops.
                    val transition =
                        PermissionTransition(
                            mState,
                            applicationContext
                        )
                    val healthEvent = Injector.eventFactory.getHealthEvent(
                        transition.getTransitionEventValue(),
                        transition.getTransitionHint()
                    )
                    mEventsQueue.sendEvents(
                        listOf(healthEvent)
                    )
                    Util.launchInForeground { stopSelf() }
                }
                InitResult.INVALID_ACCOUNT -> {
                    EventBus.getDefault()
                        .post(TrackingErrorEvent(TrackingError(2)))
                    Util.launchInForeground { stopSelf() }
                }
                else -> {}
            }
        }
    }

    private fun startForeground() {
        startForeground(
            NOTIFICATION_ID,
            ServiceNotificationUtils.getForegroundNotification(
                applicationContext,
                smallResId,
                largeResId,
                title,
                body
            )
        )
    }

    private fun updateNotificationProperties() {
        // The fields are refreshed from mState first, so the notification is rebuilt with the
        // current icons and text under the foreground notification's id.
        setNotificationPropertiesFromState()
        ServiceNotificationUtils.updateNotificationProperties(
            applicationContext,
            smallResId,
            largeResId,
            title,
            body,
            NOTIFICATION_ID
        )
    }

    private fun setNotificationPropertiesFromState() {
        val notificationState = mState.getNotificationState()
        smallResId = notificationState.smallIcon
        largeResId = notificationState.largeIcon
        body = notificationState.body
        title = notificationState.title
    }

    private fun onTrackingPaused(pauseHint: String?) {
        HTLogger.d(TAG, "onTrackingPaused")
        Util.launchInForeground {
            // Inside the one launched block, the service manager gets the pause hint before the
            // session ends and the service stops.
            serviceManager.onTrackingPaused(pauseHint)
            mState.endSession()
            stopSelf()
        }
    }

    /**
     * Binding returns null, so clients control the service only through intents.
     */
    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        private val TAG = "DraneTecSDKService"
        const val ACTION_START =
            "com.dranetec.sdk.service.DraneTecSdkService.ACTION_START"
        const val ACTION_RESTART =
            "com.dranetec.sdk.service.DraneTecSdkService.ACTION_RESTART"
        const val ACTION_STOP =
            "com.dranetec.sdk.service.DraneTecSdkService.ACTION_STOP"
        const val ACTION_UPDATE_NOTIFICATION =
            "com.dranetec.sdk.service.DraneTecSdkService.ACTION_UPDATE_NOTIFICATION"
        /**
         * Sharing this id lets updateNotificationProperties replace the notification that
         * startForeground posted.
         */
        private const val NOTIFICATION_ID = 101010
        /**
         * This single companion instance is shared by the static helpers and by onStartCommand's
         * reportTaskFinished calls.
         */
        private val LAUNCHER = ForegroundServiceLauncher(DraneTecSDKService::class.java)

        @JvmStatic
        fun isRunning(context: Context): Boolean = LAUNCHER.isServiceRunning(context)

        @JvmStatic
        fun start(context: Context, block: Intent.() -> Unit) {
            LAUNCHER.startService(context, block)
        }

        @JvmStatic
        fun stop(context: Context, block: Intent.() -> Unit = {}) {
            LAUNCHER.stopService(context, block)
        }
    }
}
