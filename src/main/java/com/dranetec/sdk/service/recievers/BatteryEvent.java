/*
 * Event-bus message for battery state, plus a static lookup from Android power and battery
 * broadcast actions to the event strings used for each of them.
 */
package com.dranetec.sdk.service.recievers;

import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.dranetec.sdk.service.eventbus.BaseMessageEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Battery Event containing the battery state.
 */
public class BatteryEvent extends BaseMessageEvent {

    /**
     * Keys are Intent or PowerManager action strings and values are event names; the map stays
     * mutable and is filled once in the static block.
     */
    public static final Map<String, String> BATTERY_ACTIONS;

    static {
        BATTERY_ACTIONS = new HashMap<>();
        BATTERY_ACTIONS.put(Intent.ACTION_POWER_CONNECTED, "battery.charging");
        BATTERY_ACTIONS.put(Intent.ACTION_POWER_DISCONNECTED, "battery.discharging");
        BATTERY_ACTIONS.put(Intent.ACTION_BATTERY_LOW, "battery.low");
        BATTERY_ACTIONS.put(Intent.ACTION_BATTERY_OKAY, "battery.back_to_normal");
        // The power-save-mode action exists only from API 21, so older devices get no entry; its
        // value is a format pattern with one %s placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BATTERY_ACTIONS.put(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED, "battery.power_saving_mode_%s");
        }
    }


    public BatteryEvent(String event) {
        super(event);
    }
}
