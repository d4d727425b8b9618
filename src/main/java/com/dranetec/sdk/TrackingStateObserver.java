/*
 * Relays tracking start, stop and error events from the default EventBus to in-process listeners
 * and to broadcast receivers. The constructor subscribes to EventBus and takes a one-time snapshot
 * of the host app's manifest receivers for both actions. Errors that arrive while no listener is
 * registered are buffered and replayed to the next listener that registers, and a start event
 * discards them. Each state change goes out as one explicit broadcast per snapshotted receiver,
 * plus one broadcast scoped to the app's package, carrying code, message and device id.
 */
package com.dranetec.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dranetec.sdk.eventbus.TrackingErrorEvent;
import com.dranetec.sdk.eventbus.TrackingStartEvent;
import com.dranetec.sdk.eventbus.TrackingStopEvent;
import com.dranetec.sdk.repositories.AccountRepository;
import com.dranetec.sdk.service.SdkServiceState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrackingStateObserver {

    /**
     * Tracking state started, stopped and error events broadcast action. Intent will have extras:
     *      start/stop events:
     *          code: -1 = tracking started / -2 = tracking stopped
     *          message: tracking is started / tracking is stopped
     *      error events:
     *          code: int;
     *          message: string;
     */
    public static final String ACTION_TRACKING_STATE = "com.dranetec.sdk.TRACKING_STATE";

    /**
     * Start and stop codes travel in the same code extra that carries an error code in error
     * broadcasts.
     */
    public static final int EXTRA_EVENT_CODE_START = -1;
    public static final int EXTRA_EVENT_CODE_STOP = -2;

    /**
     * Every broadcast carries code and message, and only ACTION_TRACKING_STATE broadcasts also
     * carry the device id.
     */
    public static final String EXTRA_KEY_CODE_ = "code";
    public static final String EXTRA_KEY_MESSAGE_ = "message";
    public static final String EXTRA_KEY_DEVICE_ID_ = "device_id";

    /**
     * Tracking state error events broadcast.
     * @deprecated in favor of {@link #ACTION_TRACKING_STATE}
     * This event is only sent to receivers from your app
     *  Intent will have extras:
     *      code: int;
     *      message: string;
     */
    @Deprecated()
    public static final String ACTION_TRACKING_ERROR = "com.dranetec.sdk.TRACKING_ERROR";

    private final Context context;

    /**
     * Copy-on-write lets event callbacks iterate listeners while others register or unregister,
     * with no ConcurrentModificationException; each loop sees a snapshot.
     */
    private final CopyOnWriteArraySet<OnTrackingStateChangeListener> listeners =
            new CopyOnWriteArraySet<>();
    /**
     * Errors received while no listener was registered; every access synchronizes on this set
     * itself.
     */
    private final Set<TrackingError> initializationErrorEvents = new HashSet<>();

    /**
     * The app's own receivers for the deprecated error action, filled only in the constructor.
     */
    @Deprecated
    private final List<ComponentName> registeredReceiversErrors = new ArrayList<>();
    /**
     * The app's own receivers for ACTION_TRACKING_STATE, filled only in the constructor, so
     * receivers enabled later are reached only by the package-scoped broadcast.
     */
    private final List<ComponentName> registeredReceivers = new ArrayList<>();

    private final AccountRepository mAccountRepository;

    public TrackingStateObserver(final Context context,
                                 SdkServiceState coreSDKState,
                                 AccountRepository accountRepository) {
        this.context = context;
        mAccountRepository = accountRepository;
        // see onError and onStop methods
        EventBus.getDefault().register(this);
        // Only receivers in the host app's package are kept, so explicit broadcasts never address
        // another app.
        for (ResolveInfo resInfo : context.getPackageManager()
                .queryBroadcastReceivers(new Intent(ACTION_TRACKING_STATE), 0)) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
            if (context.getPackageName().equals(packageName)) {
                registeredReceivers
                        .add(new ComponentName(packageName, resInfo.activityInfo.name));
            }
        }
        for (ResolveInfo resInfo : context.getPackageManager()
                .queryBroadcastReceivers(new Intent(ACTION_TRACKING_ERROR), 0)) {
            String packageName = resInfo.activityInfo.applicationInfo.packageName;
            if (context.getPackageName().equals(packageName)) {
                registeredReceiversErrors
                        .add(new ComponentName(packageName, resInfo.activityInfo.name));
            }
        }
    }

    /**
     * A null listener is ignored. The listener is added first and then receives the buffered
     * errors on the calling thread while the lock is held. The buffer is cleared afterward, so
     * only this listener gets the replay.
     */
    void register(OnTrackingStateChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
            // redeliver init error events
            synchronized (initializationErrorEvents) {
                for (TrackingError error : initializationErrorEvents) {
                    listener.onError(error);
                }
                initializationErrorEvents.clear();
            }
        }
    }

    void unregister(OnTrackingStateChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The package-scoped broadcast also reaches receivers registered at runtime, which the
     * manifest query in the constructor cannot see. The device id is read from the repository for
     * every intent.
     */
    private void sendToReceivers(int eventCode, String message) {
        for (ComponentName componentName : registeredReceivers) {
            Intent componentIntent = new Intent(ACTION_TRACKING_STATE);
            componentIntent.setComponent(componentName);
            componentIntent.putExtra(EXTRA_KEY_CODE_, eventCode);
            componentIntent.putExtra(EXTRA_KEY_MESSAGE_, message);
            componentIntent.putExtra(EXTRA_KEY_DEVICE_ID_, mAccountRepository.getDeviceId());
            context.sendBroadcast(componentIntent);
        }

        Intent intent = new Intent(ACTION_TRACKING_STATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_KEY_CODE_, eventCode);
        intent.putExtra(EXTRA_KEY_MESSAGE_, message);
        intent.putExtra(EXTRA_KEY_DEVICE_ID_, mAccountRepository.getDeviceId());
        context.sendBroadcast(intent);
    }

    /**
     * Callbacks driven by EventBus run on the thread that posted the event, which is EventBus's
     * default delivery mode; a replayed onError runs on the thread calling register.
     */
    public interface OnTrackingStateChangeListener {
        void onTrackingStart();

        void onTrackingStop();

        void onError(TrackingError error);
    }

    /**
     * Buffering happens only when no listener exists, but broadcasts go out either way. The order
     * is deprecated error intents (code and message only), then state intents, then listeners.
     */
    void onError(TrackingError error) {
        synchronized (initializationErrorEvents) {
            if (listeners.isEmpty()) {
                initializationErrorEvents.add(error);
            }
        }
        for (ComponentName componentName : registeredReceiversErrors) {
            Intent intent = new Intent(ACTION_TRACKING_ERROR);
            intent.setComponent(componentName);
            intent.putExtra(EXTRA_KEY_CODE_, error.code);
            intent.putExtra(EXTRA_KEY_MESSAGE_, error.message);
            context.sendBroadcast(intent);
        }

        sendToReceivers(error.code, error.message);
        for (OnTrackingStateChangeListener listener : listeners) {
            listener.onError(error);
        }
    }

    @Subscribe
    public void onError(TrackingErrorEvent event) {
        // Removing the sticky copy stops the same error from being delivered again to later sticky
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        TrackingError error = event.error;
        onError(error);
    }

    @Subscribe
    public void onStart(TrackingStartEvent event) {
        // A successful start makes earlier initialization errors stale, so they are not replayed
        // to listeners that register afterward.
        synchronized (initializationErrorEvents) {
            initializationErrorEvents.clear();
        }
        // Receivers get code -1 with the message "tracking is started".
        sendToReceivers(EXTRA_EVENT_CODE_START, "tracking is started");
        for (OnTrackingStateChangeListener listener : listeners) {
            listener.onTrackingStart();
        }
    }

    @Subscribe
    public void onStop(TrackingStopEvent event) {
        // Unlike onStart, this leaves buffered errors in place; receivers get code -2.
        sendToReceivers(EXTRA_EVENT_CODE_STOP, "tracking is stopped");
        for (OnTrackingStateChangeListener listener : listeners) {
            listener.onTrackingStop();
        }
    }
}
