/*
 * Resolves HomeViewModel through Koin on each invoke. It takes the view-model store from the
 * supplied owner, the creation extras from the caller or the fragment's defaults, and the Koin
 * scope from the fragment. It then resolves with the given qualifier and parameters.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * 生成 ViewModel 的工厂函数。 该类在 `invoke()` 中解析目标 ViewModel，并从 Fragment 与 Provider 提供的挂载目标、扩展上下文及参数中构建最终实例。
 */
class ViewModelFactory(
    private val fragment: Fragment,
    private val targetFactory: () -> ViewModelStoreOwner,
    private val initCreationExtrasOf: (() -> CreationExtras?)?,
    private val initOperationParametersOf: ParametersDefinition?,
    private val qualifier: Qualifier
) : () -> ViewModel {
    /**
     * Koin marks resolveViewModel as internal API, so this opt-in is required to call it.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        val viewModelStore = targetFactory().viewModelStore
        // A missing supplier and a supplier that returns null both fall back to the fragment's
        // default extras.
        val creationExtras = initCreationExtrasOf?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The owner's store decides sharing, so resolving again against the same store returns the
        // instance already held there.
        return resolveViewModel(
            vmClass = HomeViewModel::class,
            viewModelStore = viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = initOperationParametersOf
        )
    }
}
