/*
 * Lists conditions that stop tracking from working, each carrying a user-facing title, an
 * explanation, a call-to-action label and a short code. Calling resolve() on a constant passes
 * that constant to a resolver taken from BlockerResolverFactory, and DraneTec.getBlockers()
 * reports the current set through the same factory. toString joins the constant name, title and
 * explanation for logs.
 */
package com.dranetec.sdk;

import androidx.annotation.NonNull;

import com.dranetec.sdk.permissions.blockers.BlockerResolver;
import com.dranetec.sdk.permissions.blockers.BlockerResolverFactory;

public enum Blocker {
    LOCATION_PERMISSION_DENIED("Allow Location Access",
            "Change location permission to \"Allow\" in App Info > Permissions > Location",
            Constants.OPEN_SETTINGS,
            "OL1"
    ),

    LOCATION_SERVICE_DISABLED("Enable Location",
            "Turn location services on in Settings > Location > Use location",
            Constants.OPEN_SETTINGS,
            "OS1"
    ),

    ACTIVITY_PERMISSION_DENIED("Allow Activity Access",
            "Change physical activity to \"Allow...\" in App Info > Permissions > Physical activity",
            Constants.OPEN_SETTINGS,
            "OA1"
    ),

    BACKGROUND_LOCATION_DENIED("Allow All The Time Location Access",
            "Change location permission to \"Allow all the time\" in App Info > Permissions > Location",
            Constants.OPEN_SETTINGS,
            "OL2"
    );

    /**
     * Fetched from the factory separately for each constant when the enum class initializes, not
     * on each resolve call.
     */
    private final BlockerResolver mBlockerResolver = BlockerResolverFactory.getResolver();

    public final String userActionTitle;

    public final String userActionExplanation;

    public final String userActionCTA;

    public final String code;

    Blocker(String userActionTitle, String userActionExplanation, String userActionCTA, String code) {
        this.userActionTitle = userActionTitle;
        this.userActionExplanation = userActionExplanation;
        this.userActionCTA = userActionCTA;
        this.code = code;
    }

    public void resolve() {
        // Passes this constant so the resolver can pick the action that matches the blocker.
        mBlockerResolver.resolve(this);
    }

    @NonNull
    @Override
    public String toString() {
        return name() + ": " + this.userActionTitle + " - " + this.userActionExplanation;
    }

    /**
     * Holds the one call-to-action label that all four constants share.
     */
    private static class Constants {
        public static final String OPEN_SETTINGS = "Open Settings";
    }

}
