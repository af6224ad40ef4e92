/*
 * Builds a notification, without posting it, that opens ActivityMain when tapped, and picks how to
 * build it by API level. The PendingIntent is created on the first call and kept in the instance,
 * so later calls on the same object reuse it. On API 26 and above, a low-importance channel is
 * registered before building. Every branch sets the same small icon, the launcher image as large
 * icon, and the given title and text.
 */
package com.zalsato.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.zalsato.ActivityMain
import com.zalsato.R

class Notifications {
    /**
     * Kept across calls so that only the first setNotification call on this object builds the
     * intent.
     */
    private var notificationPendingIntent: PendingIntent? = null
    fun setNotification(context: Context, title: String?, text: String?, icon: Int): Notification {
        if (notificationPendingIntent == null) {
            var flag: Int
            // FLAG_IMMUTABLE exists only from API 23. The intent that opens ActivityMain can be
            // sent any number of times.
            flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
            notificationPendingIntent = PendingIntent.getActivity(context, 0, Intent(context, ActivityMain::class.java), flag)
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the id given to the builder below. Calling createNotificationChannel
            // again with an existing id updates the name and description but does not add a second
            // channel.
            val channelid = "com.zalsato.channel"
            var channelName: CharSequence = "Permanent Notification"
            val notifyStatusChannel = NotificationChannel(channelid, channelName, NotificationManager.IMPORTANCE_LOW)
            // Reassigned only to reuse the variable for the description text; the channel already
            // keeps the first name.
            channelName = "I would like to receive travel alerts and notifications for:"
            notifyStatusChannel.description = channelName
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelid)
            notificationManager.createNotificationChannel(notifyStatusChannel)
            // title_color is used after a '#' prefix, so a value such as 1A73E8 becomes #1A73E8.
            // Color.parseColor throws IllegalArgumentException if the result is not a valid color
            // string.
            val color = Setup.getStyleColor(context).title_color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.secure)
                builder.setColor(Color.parseColor("#$color"))
            } else {
                builder.setSmallIcon(R.drawable.secure)
            }
            notification = builder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    .setContentIntent(notificationPendingIntent)
                    .build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 26 the system ignores the builder's channel id, so this string has no
            // effect on how the notification is shown.
            val channelName = "channel"
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelName)
            val color = Setup.getStyleColor(context).title_color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.secure)
                builder.setColor(Color.parseColor("#$color"))
            } else {
                builder.setSmallIcon(R.drawable.secure)
            }
            notification = builder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    .setContentIntent(notificationPendingIntent)
                    .build()
        } else {
            val channelName = "channel"
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelName)
            val color = Setup.getStyleColor(context).title_color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.secure)
                builder.setColor(Color.parseColor("#$color"))
            } else {
                builder.setSmallIcon(R.drawable.secure)
            }
            // Only this branch sets PRIORITY_MIN. On API 26 and above, the channel's importance
            // controls how intrusive the notification is.
            notification = builder
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                    .setPriority(Notification.PRIORITY_MIN)
                    .setContentIntent(notificationPendingIntent)
                    .build()
        }
        // Only built here; the caller has to post it for it to appear.
        return notification
    }
}
