/*
 * Drives the app's notification paths under Robolectric. It covers the permission sheet in
 * LoadingActivity, binding NotifyService with its ongoing foreground notification, and the daily
 * push cap kept in PreferenceStore2 under a day key and a count key. It also covers a Firebase
 * message becoming a notification and StartActivity cancelling the push it was opened from. setUp
 * resets the static service and activity state before each test, and tearDown cancels the
 * application's coroutine scope and stops Koin, because that state outlives one test's
 * application.
 */
package com.quararo.core

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.firebase.messaging.RemoteMessage
import com.quararo.core.presentation.activity.start.LoadingActivity
import com.quararo.core.presentation.activity.start.StartActivity
import com.quararo.core.presentation.activity.start.pumping
import com.quararo.core.presentation.receiver.MyFirebaseMessagingService
import com.quararo.core.presentation.service.NotifyService
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PreferenceStore2
import unnamed.TimeFormatter

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * Fetched per test instance, so each test sees its own application and notification manager.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        // Granted by default; the sheet test denies it again for its own case.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The app's static state outlives one test's application; a fresh process starts with no
        // screen open and no service bound.
        CoreApplication::class.java.getDeclaredField("startedActivities").apply { isAccessible = true }.setInt(null, 0)
        ServiceApplication.setServiceBound(false)
        ServiceApplication.setServiceStarted(false)
    }

    @After
    fun tearDown() {
        // Cancels the coroutines launched on the application scope, so loops started in one test
        // do not keep posting into the next.
        ServiceApplication.appScope.cancel()
        stopKoin()
    }

    /**
     * Runs the main looper up to ten times per second of budget, sleeping 100 ms between tries,
     * and returns at the first true check. For example, waitFor(10) makes at most 100 tries, about
     * ten seconds, then checks once more.
     */
    private fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(100)
        }
        return done()
    }

    @Test
    fun theSheetAsksForThePermissionOrOpensTheSettingsOnAnInstantAnswer() {
        // Starts denied so that the button on the sheet triggers a system permission request.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Gives bindService a binder to return for NotifyService, so a bind made after the grant
        // can connect.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, NotifyService::class.java), Binder())
        // Opens a fresh LoadingActivity with the "notifyPermission" sheet, taps its button and
        // checks that one POST_NOTIFICATIONS request went out. It then waits afterMillis before
        // delivering the given answer; that delay is how long the user seemed to take.
        fun answer(granted: Boolean, afterMillis: Long): LoadingActivity {
            val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
            activity.showBsDialogFrom("notifyPermission")
            shadowOf(Looper.getMainLooper()).idle()
            // The sheet just shown is the newest DialogFragment in the manager.
            val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            sheet.requireDialog().findViewById<View>(R.id.button).performClick()
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivity.action)
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
            Thread.sleep(afterMillis)
            // The shadow's permission state is changed before the result is delivered, so a later
            // permission check agrees with the answer.
            if (granted) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }

        // The system showed its dialog and the user refused for good: the next tap answers at once.
        val activity = answer(granted = false, afterMillis = 0)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // A refusal answered at once sends the user to the app's notification settings and closes
        // this screen.
        assertTrue(CoreApplication.isBackFromSettings() && activity.isFinishing)

        // The 600 ms delay makes this answer look like one the user gave in the system dialog.
        answer(granted = true, afterMillis = 600)
        assertEquals(NotifyService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(ServiceApplication.getServiceStarted())
    }

    @Test
    fun grantedPermissionBindsTheServiceWithItsPermanentNotification() {
        // A real NotifyService is created, and its own binder is registered for binding, so
        // bindNotifyService reaches it.
        val service = Robolectric.buildService(NotifyService::class.java).create().get()
        val component = ComponentName(app, NotifyService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(Intent(app, NotifyService::class.java)))

        ServiceApplication.bindNotifyService()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(component, shadowOf(app).nextStartedService.component)
        assertTrue(ServiceApplication.getServiceStarted())
        // The service must have gone to the foreground with notification id 95277.
        assertEquals(95277, shadowOf(service).lastForegroundNotificationId)
        // FLAG_ONGOING_EVENT marks the notification as one the user cannot swipe away.
        assertTrue(shadowOf(manager).getNotification(95277).flags and Notification.FLAG_ONGOING_EVENT != 0)
    }

    @Test
    fun pushesStopAtTheDailyCapAndStartAgainOnANewDay() {
        val day = stringPreferencesKey("TWO_PUSH_CURRENT_DAY_")
        val count = longPreferencesKey("TWO_PUSH_CURRENT_DAY_COUNT_")
        // The stored day is written in this same pattern, so a count of 3 belongs to today.
        val today = TimeFormatter.format(System.currentTimeMillis(), "yyyyddMM")
        pumping {
            PreferenceStore2.putPreference(day, today)
            PreferenceStore2.putPreference(count, 3L) // tc_max of the bundled config
        }
        val intent = Intent(app, NotifyService::class.java)
        val first = Robolectric.buildService(NotifyService::class.java, intent).create().get()
        // Binding starts the service's loop; the sleep that follows outlasts its first pass.
        first.onBind(intent)
        // The loop's first pass comes after two seconds; the next one an hour later.
        Thread.sleep(3000)
        // With today's count already at the cap, push 11527 must not appear.
        assertNull(shadowOf(manager).getNotification(11527))
        first.onUnbind(intent)

        // A day that cannot equal today's stamp makes the next pass treat this as a new day. The
        // count goes from 3 back down, one push is sent, and the stored values become count 1 and
        // day today.
        pumping { PreferenceStore2.putPreference(day, "00000000") }
        Robolectric.buildService(NotifyService::class.java, intent).create().get().onBind(intent)
        assertTrue(waitFor(10) { shadowOf(manager).getNotification(11527) != null })
        assertEquals(1L, pumping { PreferenceStore2.getPreference(count, 0L) })
        assertEquals(today, pumping { PreferenceStore2.getPreference(day, "") })
    }

    /**
     * Firebase builds the message from a Bundle carrying its notification keys; the title and body
     * set here must appear in the posted notification.
     */
    @Test
    fun aFirebaseMessageBecomesANotificationThatOpensTheApp() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New videos")
            putString("gcm.n.body", "Open the app to see them")
        }
        service.onMessageReceived(RemoteMessage(data))

        // The notification is posted off the calling thread, so the main looper is pumped until it
        // shows up.
        assertTrue(waitFor(10) { shadowOf(manager).allNotifications.isNotEmpty() })
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, opened.component!!.className)
        assertEquals(4, opened.getIntExtra("DATA9", 0))
    }

    @Test
    fun openingFromAPushCancelsItsNotification() {
        // Posts a notification with the id carried in DATA7, so opening StartActivity has
        // something to cancel.
        manager.notify(11527, Notification.Builder(app, "push_notification").build())
        val intent = Intent(app, StartActivity::class.java)
            .putExtra("DATA9", 51).putExtra("DATA8", "1").putExtra("DATA7", 11527)

        Robolectric.buildActivity(StartActivity::class.java, intent).setup()

        assertNull(shadowOf(manager).getNotification(11527))
        // With DATA9 set to 51, StartActivity records click type 5.
        assertEquals(5, StartActivity.getClickType())
    }
}
