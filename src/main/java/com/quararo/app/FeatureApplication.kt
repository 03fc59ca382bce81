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
import unnamed.ji0
import unnamed.k80
import unnamed.qi0

class FeatureApplication : ServiceApplication() {

    private var startTime: Long = 0

    override fun onCreate() {
        // Taken before super.onCreate(), so the time includes the base class's startup work.
        startTime = System.currentTimeMillis()
        super.onCreate()
        initKoin()
    }

    private fun initKoin() {
        val app = this
        k80.a.b { c ->
            configureModules(app, c)
        }
        PaymentState.instance.setLabel("06271758")
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    private fun configureModules(app: FeatureApplication, koinApp: ji0) {
        qi0.i(koinApp, null, 1, null)
        qi0.d(koinApp, app)
        koinApp.d(CoreModules.getModules())
        koinApp.e(FeatureModule.getModule())
        koinApp.e(ServiceModule.getModule())
        koinApp.d(AppModules.getModules())
    }
}
