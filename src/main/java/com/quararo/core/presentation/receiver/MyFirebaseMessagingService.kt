/*
 * Handles Firebase Cloud Messaging callbacks. When a message with a notification payload arrives
 * and the notification permission is granted, it builds a tap intent to StartActivity and shows a
 * notification from a background coroutine. Each time the service is created, it also subscribes
 * to a topic named by a string resource and logs the result through the companion helper. Token
 * refreshes are only logged.
 */
package com.quararo.core.presentation.receiver

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import com.quararo.core.R
import com.quararo.core.presentation.activity.start.StartActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.hjq.permissions.XXPermissions
import unnamed.BackgroundScope
import unnamed.CoroutineContextRunner
import unnamed.DebugLog
import unnamed.EventLogger
import unnamed.NotificationHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {

        Log.d(TAG, "Refreshed token")
        sendRegistrationTokenToServer(token)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // Without the runtime notification permission, the message is dropped and nothing is
            // kept to show later.
            if (XXPermissions.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
                CoroutineContextRunner.launch(BackgroundScope) {
                    // The truncated clock value serves as the PendingIntent request code, the
                    // DATA7 extra and the notification id. Successive messages therefore get
                    // separate PendingIntents and notification slots instead of replacing each
                    // other, unless two of them truncate to the same Int.
                    val id = System.currentTimeMillis().toInt()
                    val intent = Intent(this@MyFirebaseMessagingService, StartActivity::class.java)
                    intent.putExtra("DATA9", 4)
                    intent.putExtra("DATA8", it.clickAction)
                    intent.putExtra("DATA7", id)
                    val pendingIntent = PendingIntent.getActivity(this@MyFirebaseMessagingService, id, intent,
                        PendingIntent.FLAG_MUTABLE)
                    EventLogger.log("tongz_cishu")
                    // A missing title or body becomes an empty string. Every notification the
                    // returned flow emits is posted under the same id, so a later emission
                    // replaces an earlier one.
                    NotificationHelper.createFcmNotification(this@MyFirebaseMessagingService, pendingIntent, it.title ?: "", it.body ?: "", it.imageUrl)
                        .collect { notification ->
                            NotificationHelper.showNotification(this@MyFirebaseMessagingService, id, notification)
                        }
                }
            }
        }

    }

    private fun sendRegistrationTokenToServer(token: String) {

        Log.d(TAG, "sendRegistrationTokenToServer()")

    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"

        /**
         * Only logs the outcome of the subscription started in onCreate, and a failure is not
         * retried.
         */
        private fun logTopicSubscription(task: Task<Void>) {
            if (task.isSuccessful) {
                DebugLog.log("fcm subscribe topic success")
            } else {
                DebugLog.log("fcm subscribe topic failed: ${task.exception}")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Runs on every creation of the service, so the subscription is requested again each time
        // the system recreates it.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.subscribeToTopic))
                .addOnCompleteListener { logTopicSubscription(it) }
    }


}
