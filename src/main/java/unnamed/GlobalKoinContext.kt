/*
 * Holds the single process-wide Koin application and its instance. startKoin builds a setup under
 * the object's lock and registers it before running the caller's declaration block, then completes
 * startup. get returns the registered instance, or fails if nothing has started.
 */
package unnamed

import org.koin.core.error.KoinApplicationAlreadyStartedException

object GlobalKoinContext : KoinContextProvider {

    private var koin: KoinInstance? = null
    private var koinApplication: KoinAppSetup? = null

    /**
     * 注册应用
     *
     * @param application 应用
     */
    private fun registerApplication(application: KoinAppSetup) {
        // Nothing here clears koin, so only the first start succeeds and any later start throws.
        if (koin != null) throw KoinApplicationAlreadyStartedException("A Koin Application has already been started")
        koinApplication = application
        koin = application.koin()
    }

    /**
     * 开始 koin
     *
     * @param appDeclaration
     * 加载管理模块
     * @receiver [KoinAppSetup]
     */
    fun startKoin(appDeclaration: KoinAppSetup.() -> Unit): KoinAppSetup =
        synchronized(this) {
            val koinApplication = KoinAppSetup.create()
            // Registering before the declaration block runs means get() already works inside that
            // block.
            registerApplication(koinApplication)
            appDeclaration(koinApplication)
            koinApplication.completeStartup()
            koinApplication
        }


    override fun get(): KoinInstance = koin ?: error("KoinApplication has not been started")

}
