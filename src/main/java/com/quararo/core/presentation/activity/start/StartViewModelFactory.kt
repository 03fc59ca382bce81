/*
 * Produces StartViewModel through Koin each time it is invoked as a function, tying the instance
 * to the given activity's ViewModelStore and Koin scope, so the store, not this object, keeps the
 * view model alive.
 */
package com.quararo.core.presentation.activity.start

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Implements a no-argument function type, so an instance can be passed wherever a () ->
 * StartViewModel producer is expected, such as a lazy initializer.
 */
class StartViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : () -> StartViewModel {
    /**
     * Resolves StartViewModel in the activity's ViewModelStore and scope. Without an extras
     * producer, the activity's default creation extras are used.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): StartViewModel {
        // The qualifier and parameters are passed through unchanged; a null qualifier resolves the
        // default definition.
        return resolveViewModel(
            StartViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parametersProducer
        )
    }
}
