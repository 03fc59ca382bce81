/*
 * Publishes the application context, this package's PackageInfo and an app-wide coroutine scope
 * through companion properties, and binds NotifyService on request. onCreate must run before
 * bindNotifyService or any reader of these lateinit properties, or the read throws. serviceBound
 * is set just before binding, and serviceStarted is set by the connection callback once the
 * service connects.
 */
package com.quararo.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import com.quararo.core.presentation.service.NotifyService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

open class ServiceApplication : CoreApplication() {

    companion object {

        lateinit var packageInfo: PackageInfo

        private var serviceStarted = false

        private var serviceBound = false

        lateinit var context: Context

        lateinit var appScope: CoroutineScope

        /**
         * Shared by every bind call; only the connect callback changes a flag, and a disconnect
         * leaves both flags as they are.
         */
        private val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                setServiceStarted(true)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }

        fun getServiceStarted() = serviceStarted

        fun getServiceBound() = serviceBound

        fun setServiceStarted(started: Boolean) {
            serviceStarted = started
        }

        fun setServiceBound(bound: Boolean) {
            serviceBound = bound
        }

        // Binds NotifyService once; skipped while already connected or a bind is pending.
        fun bindNotifyService() {
            if (getServiceStarted()) return
            if (getServiceBound()) return
            // Set before bindService so that calls arriving before the connect callback return
            // early.
            setServiceBound(true)
            val intent =
                Intent(context.applicationContext, NotifyService::class.java)
            context.applicationContext.bindService(
                intent,
                connection,
                Context.BIND_AUTO_CREATE
            )
        }

    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        val pm = packageManager
        // API 33 and later need the PackageInfoFlags overload, while older releases take an int;
        // both ask for no extra flags.
        packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0),
            )
        } else {
            pm.getPackageInfo(
                packageName,
                0
            )
        }
        // SupervisorJob keeps one failing child coroutine from cancelling the others.
        appScope = CoroutineScope(SupervisorJob())
    }
}
