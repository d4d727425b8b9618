/*
 * Pairs a numeric tracking error code with a message. Codes 0 to 6 are named constants; isCritical
 * classifies a code, and toString maps it back to its constant name for logs. The shorter
 * constructors fall back to UNKNOWN_ERROR and an empty message.
 */
package com.dranetec.sdk;

import androidx.annotation.NonNull;

public class TrackingError {

    public static final int UNKNOWN_ERROR = 0;
    public static final int INVALID_PUBLISHABLE_KEY_ERROR = 1;
    public static final int AUTHORIZATION_ERROR = 2;
    public static final int PERMISSION_DENIED_ERROR = 3;
    public static final int GPS_PROVIDER_DISABLED_ERROR = 4;
    public static final int UNKNOWN_NETWORK_ERROR = 5;
    public static final int DATA_STORE_ERROR = 6;

    public final int code;
    public final String message;

    public boolean isCritical() {
        // Of the named codes only GPS_PROVIDER_DISABLED_ERROR is not critical; any code outside 0
        // to 6 is also not critical because it matches no case.
        return code == UNKNOWN_ERROR ||
                code == INVALID_PUBLISHABLE_KEY_ERROR ||
                code == AUTHORIZATION_ERROR ||
                code == PERMISSION_DENIED_ERROR ||
                code == UNKNOWN_NETWORK_ERROR ||
                code == DATA_STORE_ERROR;
    }

    public TrackingError() {
        this(UNKNOWN_ERROR);
    }

    public TrackingError(int code) {
        // Defaults the message to an empty string, so toString prints no "null" for errors built
        // without one.
        this(code, "");
    }

    public TrackingError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    @Override
    public String toString() {
        String text;
        switch (code) {
            case INVALID_PUBLISHABLE_KEY_ERROR:
                text = "INVALID_PUBLISHABLE_KEY_ERROR";
                break;
            case AUTHORIZATION_ERROR:
                text = "AUTHORIZATION_ERROR";
                break;
            case PERMISSION_DENIED_ERROR:
                text = "PERMISSION_DENIED_ERROR";
                break;
            case GPS_PROVIDER_DISABLED_ERROR:
                text = "GPS_PROVIDER_DISABLED_ERROR";
                break;
            case UNKNOWN_NETWORK_ERROR:
                text = "UNKNOWN_NETWORK_ERROR";
                break;
            case DATA_STORE_ERROR:
                text = "DATA_STORE_ERROR";
                break;
            case UNKNOWN_ERROR:
                text = "UNKNOWN_ERROR";
                break;
            // Codes outside the named constants print with an empty name.
            default:
                text = "";
        }
        // Example: new TrackingError(4) gives "Tracking Error 4: GPS_PROVIDER_DISABLED_ERROR "
        // with a trailing space, since its message is empty.
        return "Tracking Error " + code + ": " + text + " " + message;
    }
}
