/*
 * Fragment base with no layout id that creates a binding per view and releases it when the view is
 * destroyed.
 */
package com.quararo.common.presentation.activity

import android.os.Bundle
import android.view.View

abstract class CommonBindingFragment<T> protected constructor() : CommonFragment(0) {

    // ======== binding 管理 ========
    protected var binding: T? = null

    /** 创建 binding */
    abstract fun createBinding(): T?

    // ======== 生命周期控制 ========

    // 在 view 销毁时释放 binding
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    // ======== 内部实现 ========

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super so it exists while CommonFragment runs its start path.
        binding = createBinding()
        super.onViewCreated(view, savedInstanceState)
    }
}
