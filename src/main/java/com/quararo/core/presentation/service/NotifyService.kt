/*
 * Runs as a bound service that shows a permanent foreground notification with three shortcut
 * buttons. While the service is bound, a background coroutine loop posts periodic push
 * notifications governed by remote config. onBind starts the loop and onUnbind stops it through
 * the shared active flag and job. Each pass reads a running index and a per-day count from
 * PreferenceStore2 and resets the day count when the formatted date changes. It posts only while
 * that count stays within the configured maximum. Every tap target opens StartActivity with DATA9,
 * DATA8 and DATA7 extras.
 */
package com.quararo.core.presentation.service

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.widget.RemoteViews
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.quararo.core.CoreApplication
import com.quararo.core.R
import com.quararo.core.presentation.activity.start.StartActivity
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.BackgroundScope
import unnamed.CoroutineContextRunner
import unnamed.EventLogger
import unnamed.NotificationHelper
import unnamed.PreferenceStore2
import unnamed.RemoteConfigManager
import unnamed.TimeFormatter

class NotifyService : Service() {

    /**
     * Handle to the push loop, so onUnbind can cancel it even while it is suspended in delay.
     */
    private var job: Job? = null
    /**
     * Every push uses this fixed id, so each new push replaces the previous one instead of
     * stacking.
     */
    private var notificationId = 11527
    /**
     * Checked only at the top of each loop pass; cancelling job is what interrupts a pending
     * delay.
     */
    private var active = true

    /**
     * Has no members and is returned only so that binding succeeds.
     */
    inner class LocalBinder : Binder() {
    }

    override fun onBind(intent: Intent): IBinder {

        val view = RemoteViews(packageName, R.layout.two_notify_permanent)

        // Each button gets its own request code (6522 to 6524). PendingIntents whose intents
        // differ only in extras would otherwise be matched as one, and all buttons would carry the
        // same DATA8 value.
        val intent2 = Intent(this, StartActivity::class.java)
        intent2.putExtra("DATA9", 6)
        intent2.putExtra("DATA8", "2")
        intent2.putExtra("DATA7", 95277)
        val pendingIntent2 = PendingIntent.getActivity(this, 6522, intent2,
            PendingIntent.FLAG_MUTABLE)

        val intent3 = Intent(this, StartActivity::class.java)
        intent3.putExtra("DATA9", 6)
        intent3.putExtra("DATA8", "3")
        intent3.putExtra("DATA7", 95277)
        val pendingIntent3 = PendingIntent.getActivity(this, 6523, intent3,
            PendingIntent.FLAG_MUTABLE)

        val intent4 = Intent(this, StartActivity::class.java)
        intent4.putExtra("DATA9", 6)
        intent4.putExtra("DATA8", "4")
        intent4.putExtra("DATA7", 95277)
        val pendingIntent4 = PendingIntent.getActivity(this, 6524, intent4,
            PendingIntent.FLAG_MUTABLE)

        view.setOnClickPendingIntent(R.id.img2, pendingIntent2)
        view.setOnClickPendingIntent(R.id.img3, pendingIntent3)
        view.setOnClickPendingIntent(R.id.img4, pendingIntent4)

        // The collapsed and expanded views use the same layout with the same three click targets.
        val view2 = RemoteViews(packageName, R.layout.two_notify_permanent)
        view2.setOnClickPendingIntent(R.id.img2, pendingIntent2)
        view2.setOnClickPendingIntent(R.id.img3, pendingIntent3)
        view2.setOnClickPendingIntent(R.id.img4, pendingIntent4)

        val notification =
            NotificationHelper.createPermanentNotification(this, view, view2)
        try {
            // Without the permission the service never enters the foreground, but the loop below
            // still starts.
            if (XXPermissions.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
                EventLogger.log("tongz_cishu")
                // 95277 is both the foreground notification id and the DATA7 extra of the three
                // button intents.
                startForeground(95277, notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startNotificationLoop()
        return LocalBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Teardown order: remove the foreground notification, clear the flag, cancel the loop,
        // then stop the service.
        stopForeground(STOP_FOREGROUND_REMOVE)
        active = false
        job?.cancel()
        stopSelf()
        return super.onUnbind(intent)
    }

    private fun startNotificationLoop() {
        job = CoroutineContextRunner.launch(BackgroundScope) {
            // The first check happens two seconds after binding.
            delay(2000)
            while (active) {
                val data = RemoteConfigManager.notifyConfig
                // Default wait in minutes. It applies when pushes are switched off or when
                // tc_distance fails to parse.
                var time = 30
                if (data.tc_chance.tc_show == "open") {
                    val key1 = longPreferencesKey("TWO_PUSH_CURRENT_INDEX_")
                    // cu1 is a running total that grows with each push and is never reset here;
                    // cu2 counts pushes on the current day.
                    var cu1 = PreferenceStore2.getPreference(key1, 0L)
                    val key2 = longPreferencesKey("TWO_PUSH_CURRENT_DAY_COUNT_")
                    var cu2 = PreferenceStore2.getPreference(key2, 0L)
                    val key3 = stringPreferencesKey("TWO_PUSH_CURRENT_DAY_")
                    var cu3 = PreferenceStore2.getPreference(key3, "");
                    // Only equality with the stored string matters, so the daily reset happens
                    // whenever this formatted string differs from the stored one.
                    val currentDay = TimeFormatter.format(System.currentTimeMillis(), "yyyyddMM")
                    if (cu3 != currentDay) {
                        PreferenceStore2.putPreference(key3, currentDay)
                        // The reset is only local; zero reaches storage indirectly when the next
                        // push writes newCu2.
                        cu2 = 0
                    }
                    var max =
                        try {
                            // An unparsable maximum becomes 0, which blocks every push because
                            // newCu2 is always at least 1.
                            Integer.parseInt(data.tc_chance.tc_max)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    val newCu2 = cu2 + 1
                    val newCu1 = cu1 + 1;
                    // Example: with tc_max "3", the day's pushes 1, 2 and 3 pass and the fourth
                    // (newCu2 = 4) is skipped until the date string changes.
                    // CoreApplication.isPushBlocked can also veto any push.
                    if (newCu2 <= max && (!CoreApplication.isPushBlocked())) {
                        // Counters are stored before posting, so a push later stopped by the
                        // permission check or an exception still counts toward the daily limit.
                        PreferenceStore2.putPreference(key1, newCu1)
                        PreferenceStore2.putPreference(key2, newCu2)
                        val one = R.layout.two_push_small
                        val two = R.layout.two_push_big
                        val intent0 = Intent(this@NotifyService, StartActivity::class.java)
                        intent0.putExtra("DATA9", 5)
                        intent0.putExtra("DATA8", "1".toString())
                        intent0.putExtra("DATA7", this@NotifyService.notificationId)
                        // The three tap targets use distinct request codes 99771 to 99773 so they
                        // stay separate PendingIntents. The expanded views differ only in DATA9 (5
                        // or 51).
                        val pendingIntent0 =
                            PendingIntent.getActivity(this@NotifyService, 99771, intent0,
                                PendingIntent.FLAG_MUTABLE)
                        val intent = Intent(this@NotifyService, StartActivity::class.java)
                        intent.putExtra("DATA9", 5)
                        intent.putExtra("DATA8", "1")
                        intent.putExtra("DATA7", this@NotifyService.notificationId)
                        val pendingIntent =
                            PendingIntent.getActivity(this@NotifyService, 99772, intent,
                                PendingIntent.FLAG_MUTABLE)

                        val intent2 = Intent(this@NotifyService, StartActivity::class.java)
                        intent2.putExtra("DATA9", 51)
                        intent2.putExtra("DATA8", "1")
                        intent2.putExtra("DATA7", this@NotifyService.notificationId)
                        val pendingIntent2 =
                            PendingIntent.getActivity(this@NotifyService, 99773, intent2,
                                PendingIntent.FLAG_MUTABLE)



                        val contentView = RemoteViews(packageName, one)
                        val bigContentView = RemoteViews(packageName, two)
                        val bigContentView2 = RemoteViews(packageName, two)
                        contentView.setOnClickPendingIntent(R.id.parent, pendingIntent0)
                        bigContentView.setOnClickPendingIntent(R.id.parent, pendingIntent)
                        bigContentView2.setOnClickPendingIntent(R.id.parent, pendingIntent2)
                        if (XXPermissions.isGranted(this@NotifyService,
                                Manifest.permission.POST_NOTIFICATIONS)
                        ) {
                            try {
                                EventLogger.log("push_cishu")
                                val notification =
                                    NotificationHelper.createPushNotification(this@NotifyService,
                                        contentView,
                                        bigContentView, bigContentView2
                                    )
                                NotificationHelper.showNotification(this@NotifyService,
                                    this@NotifyService.notificationId,
                                    notification)
                            } catch (e: Exception) {
                                // A failed post is only printed, and the loop goes on to compute
                                // the next wait.
                                e.printStackTrace()
                            }
                        }
                    }
                    try {
                        // Example: "15" waits 15 * 60 * 1000 = 900000 ms, and "0" or a negative
                        // value is raised to 1 minute. An unparsable value keeps the 30 minute
                        // default.
                        time = Integer.parseInt(data.tc_chance.tc_distance)
                        if (time < 1) {
                            time = 1
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Cancelling job ends the loop here, because delay is suspendable and throws on
                // cancellation.
                delay(time * 60 * 1000L)
            }
        }
    }
}
