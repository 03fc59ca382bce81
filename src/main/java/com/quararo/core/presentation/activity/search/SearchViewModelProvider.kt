package com.quararo.core.presentation.activity.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import unnamed.ScopeProvider
import unnamed.ViewModelParameters
import unnamed.ViewModelQualifier
import unnamed.ViewModelResolver

/**
 * Supplies the SearchViewModel for an activity. Resolution uses the activity's ViewModelStore and
 * scope together with the given qualifier.
 */
class SearchViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: ViewModelQualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ViewModelParameters)?
) : () -> SearchViewModel {
    override fun invoke(): SearchViewModel {
        val storeMethod: ViewModelStore
        val defaultParamsMethod: CreationExtras
        val classMethod: KClass<SearchViewModel>

        storeMethod = activity.viewModelStore
        // Caller-supplied extras take precedence. Without a producer, the activity's default
        // creation extras are used.
        defaultParamsMethod = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        classMethod = SearchViewModel::class

        // parametersProducer is passed through uninvoked, so any parameters are produced inside
        // the resolver.
        return ViewModelResolver.resolve(
            classMethod,
            storeMethod,
            null,
            defaultParamsMethod,
            qualifier,
            ScopeProvider.getScope(activity),
            parametersProducer
        )
    }
}
