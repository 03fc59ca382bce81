/*
 * Resolves SearchViewModel through Koin inside the activity's ViewModelStore, so calls against the
 * same store and qualifier get back the instance already held there. Because the class is a () ->
 * SearchViewModel, it can back a lazy property.
 */
package com.quararo.core.presentation.activity.search

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?
) : () -> SearchViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchViewModel {
        val storeMethod: ViewModelStore
        val defaultParamsMethod: CreationExtras
        val classMethod: KClass<SearchViewModel>

        storeMethod = activity.viewModelStore
        // Extras from the producer take priority; without a producer, the activity's default
        // creation extras are used.
        defaultParamsMethod = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        classMethod = SearchViewModel::class

        // The null passed third is the ViewModel key, so no custom key is supplied. The instance
        // is resolved from the activity's Koin scope with the given parameters.
        return resolveViewModel(
            classMethod,
            storeMethod,
            null,
            defaultParamsMethod,
            qualifier,
            activity.getKoinScope(),
            parametersProducer
        )
    }
}
