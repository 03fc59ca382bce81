package com.quararo.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.FirebaseApp
import unnamed.AppUtils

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
                }
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
