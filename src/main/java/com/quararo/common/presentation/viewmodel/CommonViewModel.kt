package com.quararo.common.presentation.viewmodel

import androidx.lifecycle.LifecycleOwner
import com.quararo.base.presentation.viewmodel.BaseViewModel
import java.lang.ref.WeakReference

/**
 * ViewModel base that knows the screen it serves while attached.
 */
abstract class CommonViewModel : BaseViewModel() {

    private var owner: WeakReference<LifecycleOwner>? = null

    fun attach(owner: LifecycleOwner) {
        this.owner = WeakReference(owner)
    }

    fun release() {
        owner = null
    }
}
