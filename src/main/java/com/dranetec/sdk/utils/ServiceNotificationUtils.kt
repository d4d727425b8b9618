package com.dranetec.sdk.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * The tracking service's ongoing notification; an icon id of -1 or a null text means "not set"
 * and falls back to the app's icon and label.
 */
object ServiceNotificationUtils {
    const val CHANNEL_ID = "dranetec_tracking"

    fun getForegroundNotification(
        context: Context, smallIcon: Int, largeIcon: Int, title: String?, body: String?
    ): Notification {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Location tracking", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val appInfo = context.applicationInfo
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setOngoing(true)
            .setSmallIcon(if (smallIcon != -1) smallIcon else appInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_menu_mylocation)
            .setContentTitle(title ?: context.packageManager.getApplicationLabel(appInfo))
            .setContentText(body ?: "Location tracking is on")
        if (largeIcon != -1) builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, largeIcon))
        return builder.build()
    }

    fun updateNotificationProperties(
        context: Context, smallIcon: Int, largeIcon: Int, title: String?, body: String?, notificationId: Int
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, getForegroundNotification(context, smallIcon, largeIcon, title, body))
    }
}
