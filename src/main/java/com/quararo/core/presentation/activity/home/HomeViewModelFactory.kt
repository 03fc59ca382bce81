/*
 * Supplies a HomeViewModel on demand through Koin, resolving it in the fragment's Koin scope and
 * keeping it in the ViewModelStore of the owner returned by storeOwnerProducer, so the instance
 * follows that store's lifecycle rather than each call.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> HomeViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): HomeViewModel {
        val viewModelStore = storeOwnerProducer().viewModelStore
        // Caller-supplied extras take priority; without an extrasProducer the fragment's default
        // creation extras are used.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            HomeViewModel::class,
            viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters,
        )
    }
}
