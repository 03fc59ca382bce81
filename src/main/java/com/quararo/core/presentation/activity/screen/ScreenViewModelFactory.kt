package com.quararo.core.presentation.activity.screen

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import unnamed.i80
import unnamed.pc1
import unnamed.r61
import unnamed.u4

/**
 * Builds a ScreenViewModel through i80.c from the activity's store and a scope taken from the
 * activity.
 */
class ScreenViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: r61?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {

    private fun createViewModel(): ViewModel {
        val viewModelStore: ViewModelStore = activity.getViewModelStore()
        // Extras from the caller take priority. Otherwise the activity's defaults are used.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.getDefaultViewModelCreationExtras()
        val scope: pc1 = u4.a(activity)
        val viewModelClass: KClass<ScreenViewModel> = ScreenViewModel::class
        // The class is always ScreenViewModel, and the qualifier and parameters are passed through
        // unchanged.
        return i80.c(viewModelClass, viewModelStore, null, extras, qualifier, scope, parameters)
    }

    override fun invoke(): ViewModel {
        return createViewModel()
    }
}
