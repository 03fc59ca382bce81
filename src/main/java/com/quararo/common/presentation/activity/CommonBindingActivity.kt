/*
 * Activity base that builds a binding in initBinding, before CommonActivity's other onCreate
 * steps, and drops it after destruction.
 */
package com.quararo.common.presentation.activity

import androidx.annotation.LayoutRes

//封装binding
abstract class CommonBindingActivity<T> (@LayoutRes layoutId: Int): CommonActivity(layoutId){

    // ======== binding 管理 ========
    protected var binding: T? = null
        private set

    /** 创建 binding */
    abstract fun createBinding(): T?

    // ======== 内部实现 ========
    override fun initBinding() {
        super.initBinding()
        binding = createBinding()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so the destroy hooks still see it.
        binding = null
    }

}
