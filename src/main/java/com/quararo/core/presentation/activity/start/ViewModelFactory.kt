package com.quararo.core.presentation.activity.start

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.ActivityScopeHolder
import unnamed.DependencyQualifier
import unnamed.ViewModelResolver

class ViewModelFactory(
    private val activity: ComponentActivity,
    private val qualifier: DependencyQualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : () -> StartViewModel {
    /**
     * Resolves StartViewModel in the activity's ViewModelStore and scope. Without an extras
     * producer, the activity's default creation extras are used.
     */
    override fun invoke(): StartViewModel {
        return ViewModelResolver.resolve(
            StartViewModel::class,
            activity.viewModelStore,
            extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = ActivityScopeHolder.scopeOf(activity),
            parameters = parametersProducer
        )
    }
}
