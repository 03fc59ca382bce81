/*
 * Acts as a lazy producer of the screen view model. Every invoke reads the activity's store,
 * creation extras and Koin scope at call time, then passes them with the stored qualifier and
 * parameters to Koin's resolveViewModel.
 */
package com.quararo.core.presentation.activity.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds a ScreenViewModel with resolveViewModel from the activity's store and a scope from the
 * activity.
 */
class ScreenViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    @OptIn(KoinInternalApi::class)
    private fun createViewModel(): ScreenViewModel {
        // Reading viewModelStore before the activity is attached to its Application throws, so
        // invoke must wait until then.
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // A supplied extrasProducer wins; with none, the activity's default extras are used.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope: Scope = activity.getKoinScope()
        val viewModelClass: KClass<ScreenViewModel> = ScreenViewModel::class
        return resolveViewModel(viewModelClass, viewModelStore, null, extras, qualifier, scope, parameters)
    }

    override fun invoke(): ViewModel {
        return createViewModel()
    }
}
