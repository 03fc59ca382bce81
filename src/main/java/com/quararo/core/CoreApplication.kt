package com.quararo.core

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.widget.RemoteViews
import com.blankj.utilcode.util.FileUtils
import com.google.firebase.FirebaseApp
import com.quararo.core.presentation.activity.start.StartActivity
import com.quararo.common.presentation.activity.CommonActivity
import unnamed.AppUtils
import unnamed.NotificationHelper

/**
 * Keeps the app-wide launch state: AppUtils.state counts the app's entries to the foreground since
 * it was last left (1 is the launch, more is a return), and a return asks the launcher screen to
 * reload once.
 */
open class CoreApplication : Application() {

    companion object {
        private var launchState = -1
        private var homeState = -1
        private var backFromSettings = false
        private var startedActivities = 0
        private var reload = false

        /**
         * True once after the app came back to the foreground.
         */
        fun shouldReload(): Boolean {
            val value = reload
            reload = false
            return value
        }

        /**
         * The notification service keeps the process, and with it the launch state, alive.
         */
        fun isKeepAlive() = ServiceApplication.getServiceStarted()

        fun setLaunchState(state: Int) {
            launchState = state
        }

        fun setHomeState(state: Int) {
            homeState = state
        }

        fun isBackFromSettings() = backFromSettings

        fun setBackFromSettings(value: Boolean) {
            backFromSettings = value
        }

        /**
         * Pushes are held back while the user is in the app.
         */
        fun isPushBlocked() = startedActivities > 0
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase reads its settings from the google-services strings.
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) {
                    AppUtils.state++
                    reload = AppUtils.state > 1
                    (activity as? CommonActivity)?.onAppForeground()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) (activity as? CommonActivity)?.onAppBackground()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Shows the download notification of a finished file. A tap opens the app with click type 2
     * and the file's path, and the home screen plays it.
     */
    fun notifyDownloadComplete(path: String) {
        val id = path.hashCode()
        val intent = StartActivity.createIntent(this)
            .putExtra("DATA9", 2)
            .putExtra("DATA8", path)
            .putExtra("DATA7", id)
        val pendingIntent = PendingIntent.getActivity(this, id, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        @Suppress("DEPRECATION")
        val frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        val views = listOf(R.layout.two_notify_download, R.layout.two_notify_download_big).map {
            RemoteViews(packageName, it).apply {
                setTextViewText(R.id.title, FileUtils.getFileName(path))
                if (frame != null) setImageViewBitmap(R.id.img, frame)
                setOnClickPendingIntent(R.id.parent, pendingIntent)
                setOnClickPendingIntent(R.id.btn, pendingIntent)
            }
        }
        views[1].setTextViewText(R.id.subTitle, "Download complete")
        NotificationHelper.showNotification(this, id,
            NotificationHelper.createDownloadNotification(this, views[0], views[1])
                .apply { contentIntent = pendingIntent })
    }
}
