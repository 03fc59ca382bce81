/*
 * Declares the Koin module lists. The core list holds only dataModule, the feature module creates
 * StartViewModel and HomeViewModel, and the service module and app list are empty.
 */
package unnamed

import com.quararo.core.data.dataModule
import com.quararo.core.presentation.activity.home.HomeViewModel
import com.quararo.core.presentation.activity.start.StartViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin modules FeatureApplication starts with. */
object CoreModules {
    fun getModules(): List<Module> = listOf(dataModule)
}

object FeatureModule {
    fun getModule(): Module = module {
        viewModel { StartViewModel() }
        viewModel { HomeViewModel() }
    }
}

object ServiceModule {
    fun getModule(): Module = module { }
}

object AppModules {
    fun getModules(): List<Module> = listOf()
}
