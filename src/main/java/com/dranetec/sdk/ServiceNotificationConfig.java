/*
 * Describes the text and icons of the tracking notification that
 * DraneTec.setTrackingNotificationConfig applies. Values are gathered through Builder and passed
 * via the public constructor into final fields; icons that were never set keep
 * NOTIFICATION_ICON_NO_VALUE, and a title or body that was never set stays null.
 */
package com.dranetec.sdk;

import android.app.PendingIntent;

public class ServiceNotificationConfig {

    /**
     * Sentinel the Builder keeps for an icon resource id that was never set.
     */
    public final static int NOTIFICATION_ICON_NO_VALUE = -1;

    public final String title;
    public final String body;

    public final int smallIconResId;
    public final int bigIconResId;
    public final PendingIntent clickActionPendingIntent = null;

    @Override
    public String toString() {
        return "ServiceNotificationConfig{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", smallIconResId=" + smallIconResId +
                ", bigIconResId=" + bigIconResId +
                '}';
    }

    public static class Builder {
        private String mTitle;
        private String mBody;

        /**
         * Both icons start as the sentinel, so a builder that never sets them builds a config
         * holding -1 for each.
         */
        private int mSmallIconResId = NOTIFICATION_ICON_NO_VALUE;
        private int mBigIconResId = NOTIFICATION_ICON_NO_VALUE;

        public Builder setContentTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContentText(String body) {
            this.mBody = body;
            return this;
        }

        public Builder setSmallIcon(int smallIconResId) {
            this.mSmallIconResId = smallIconResId;
            return this;
        }

        public Builder setLargeIcon(int bigIconResId) {
            this.mBigIconResId = bigIconResId;
            return this;
        }

        public Builder setContentIntent(PendingIntent clickActionPendingIntent) {
            return this;
        }

        /**
         * Each call builds a new config from the current builder fields, so one builder can be
         * reused after changing a field.
         */
        public ServiceNotificationConfig build() {
            return new ServiceNotificationConfig(mTitle, mBody, mSmallIconResId, mBigIconResId, null);
        }
    }

    public ServiceNotificationConfig(String title, String body, int smallIconResId, int bigIconResId, PendingIntent clickActionPendingIntent) {
        this.title = title;
        this.body = body;
        this.smallIconResId = smallIconResId;
        this.bigIconResId = bigIconResId;
    }
}
