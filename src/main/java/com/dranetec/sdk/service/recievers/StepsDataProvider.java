/*
 * Tracks the hardware step counter and reports how many steps were taken since a baseline. The
 * constructor looks up the sensor, enable registers this object as its listener, and
 * onSensorChanged stores each cumulative reading and takes the first one as the baseline.
 * getFineStepsChange subtracts the baseline from the latest count, and resetCounter moves the
 * baseline forward by the steps already synced, so the next delta counts only newer steps. disable
 * unregisters the listener and clears the baseline, so the next enable starts fresh.
 */
package com.dranetec.sdk.service.recievers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.models.StepsData;

public class StepsDataProvider implements SensorEventListener {

    private static final int NANOS_TO_MILLIS = 1000000;
    private static final String TAG = "StepsDataProvider";

    private final SensorManager mSensorManager;
    private Sensor mFineStepsSensor;
    private long mFineStepsCount;
    /**
     * -1 means no reading since enabling; the first sensor event replaces it.
     */
    private long mFineStepsBaseline = -1;

    private long mStepsRecordedAt;

    public StepsDataProvider(Context context) {
        this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            HTLogger.w(TAG, "Can't obtain sensor manager service");
            return;
        }
        mFineStepsSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public void enable() {
        // Without a step counter or a sensor manager, enabling does nothing.
        if (mFineStepsSensor == null || mSensorManager == null) {
            return;
        }
        mSensorManager.registerListener(this, mFineStepsSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            if(event.values == null) {
                HTLogger.w(TAG, "event without values received");
                return;
            }

            // The step counter reports a cumulative total since boot as a float in values[0];
            // rounding turns it into a whole count.
            mFineStepsCount = Math.round(event.values[0]);
            mStepsRecordedAt = event.timestamp;
            if (mFineStepsBaseline == -1) {
                mFineStepsBaseline = mFineStepsCount;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void disable() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mFineStepsBaseline = -1;
        }
    }

    /**
     * Returns null when there is no sensor, no reading since enabling, no change, or the counter
     * fell below the baseline;
     * otherwise the step delta and milliseconds since the last reading.
     */
    public StepsData getFineStepsChange(long eventRecordedATinNanos) {
        if (mFineStepsSensor == null) {
            // sensor isn't supported, return null
            return null;
        } else if (mFineStepsBaseline == -1 || mFineStepsCount == mFineStepsBaseline) {
            HTLogger.d(TAG, "Steps data haven't changed");
            return null;
        } else {
            long pedometerSteps = mFineStepsCount - mFineStepsBaseline;
            HTLogger.d(TAG, "Returning pedometer increment " + pedometerSteps + " for eventRecordedAt: "+ eventRecordedATinNanos + " for mStepsRecordedAt " + mStepsRecordedAt);
            if (pedometerSteps < 0) {
                // The counter dropped below the baseline; take the current count as the new baseline
                mFineStepsBaseline = mFineStepsCount;
                return null;
            }
            // Both times are in nanoseconds; for example, 5,000,000,000 minus 2,000,000,000 gives
            // 3000 ms.
            long timeElapsedMs = (eventRecordedATinNanos - mStepsRecordedAt) / NANOS_TO_MILLIS;
            return new StepsData(pedometerSteps, timeElapsedMs);
        }
    }

    public void resetCounter(StepsData lastSyncedStepsData) {
        // Example: with a baseline of 100 and 30 synced steps, the new baseline is 130, so a later
        // count of 150 yields 20.
        mFineStepsBaseline = mFineStepsBaseline + lastSyncedStepsData.numberOfSteps;
    }
}
