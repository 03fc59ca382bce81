/*
 * Checks what notifyDownloadComplete posts for a finished file. It must post exactly one
 * notification, on the "download_notification" channel. Tapping it must open StartActivity with
 * DATA9 set to 2, DATA8 set to the file path and DATA7 set to that path's hash code.
 */
package com.quararo.core

import android.Manifest
import android.app.NotificationManager
import com.quararo.core.presentation.activity.start.StartActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils

@RunWith(RobolectricTestRunner::class)
class DownloadNotificationTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun finishedDownloadNotificationOpensTheAppWithTheFile() {
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        // Without this grant, posting notifications may be refused and the single() lookup would
        // find nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val path = File(AppUtils.getDownloadFilesDir(), "clip/clip.mp4").absolutePath

        app.notifyDownloadComplete(path)

        // single() fails when no notification or more than one was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("download_notification", notification.channelId)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, intent.component?.className)
        assertEquals(2, intent.getIntExtra("DATA9", 0))
        assertEquals(path, intent.getStringExtra("DATA8"))
        // DATA7 is compared with path.hashCode(), so the same path always gives the same value.
        assertEquals(path.hashCode(), intent.getIntExtra("DATA7", 0))
    }
}
