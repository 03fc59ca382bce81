package com.quararo.core

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.media.ThumbnailUtils
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.RemoteViews
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.FileUtils
import com.google.firebase.FirebaseApp
import com.quararo.core.presentation.activity.start.StartActivity
import com.quararo.common.presentation.activity.CommonActivity
import unnamed.AppUtils
import unnamed.BillingManager
import unnamed.InitWaiter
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

    private val billing = BillingManager()

    /** The billing connection: 0 while connecting, 1 once connected, -1 when it failed. */
    private var billingState = 0
    private var billingObserver: ((Int) -> Unit)? = null

    fun billingManager() = billing

    /**
     * Takes the purchases Play reported and acknowledges those not acknowledged yet, as Play asks.
     */
    fun saveProducts(purchases: ArrayList<Purchase>) {
        billing.acknowledgeUnacknowledged(purchases)
    }

    /**
     * Hands the billing connection's state to observer now and, while it is connecting, once more
     * when it is settled. A failed connection is tried again.
     */
    fun observe(observer: (Int) -> Unit) {
        if (billingState < 0) connectBilling()
        billingObserver = if (billingState == 0) observer else null
        observer(billingState)
    }

    private fun connectBilling() {
        billingState = 0
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                settleBilling(if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) 1 else -1)
            }

            override fun onBillingServiceDisconnected() {
                settleBilling(-1)
            }
        })
    }

    private fun settleBilling(state: Int) {
        Handler(Looper.getMainLooper()).post {
            billingState = state
            InitWaiter.markReady()
            billingObserver?.also { billingObserver = null }?.invoke(state)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase reads its settings from the google-services strings.
        FirebaseApp.initializeApp(this)
        billing.initialize(this)
        connectBilling()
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
