/*
 * Application subclass that records a start time, runs the base class onCreate, then wires
 * dependencies: a callback hands the application and a configuration object to configureModules,
 * which registers CoreModules, FeatureModule, ServiceModule and AppModules in that order, and a
 * label is then set on the shared PaymentState instance.
 */
package com.quararo.app

import android.content.Context

import com.quararo.core.ServiceApplication

import unnamed.AppModules
import unnamed.CoreModules
import unnamed.FeatureModule
import unnamed.PaymentState
import unnamed.ServiceModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

class FeatureApplication : ServiceApplication() {

    private var startTime: Long = 0

    override fun onCreate() {
        // Taken before super.onCreate(), so the time includes the base class's startup work.
        startTime = System.currentTimeMillis()
        super.onCreate()
        initKoin()
    }

    private fun initKoin() {
        startKoin {
            configureModules(this@FeatureApplication, this)
        }
        PaymentState.setLabel("06271758")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    private fun configureModules(app: FeatureApplication, koinApp: KoinApplication) {
        koinApp.androidLogger()
        koinApp.androidContext(app)
        koinApp.modules(CoreModules.getModules())
        koinApp.modules(FeatureModule.getModule())
        koinApp.modules(ServiceModule.getModule())
        koinApp.modules(AppModules.getModules())
    }
}
