/*
 * Fragment counterpart of the activity base. The loading dialog is hosted through
 * childFragmentManager and skipped while the fragment is not added. Preference writes go through
 * the host context's appStore, and the onInitData hook runs from onCreate, before any view exists.
 */
package com.quararo.base.presentation.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.quararo.base.data.datastore.appStore
import kotlinx.coroutines.launch
import unnamed.LoadingDialogManager
import unnamed.UnitHelper

abstract class BaseFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {
    private val className = javaClass.simpleName

    // 初始化数据，在 onCreate 中调用
    protected open fun onInitData() {

    }

    /**
     * 加载对话框控制辅助对象
     */
    private val loadingHelper = LoadingDialogManager()

    /**
     * DP转PX方法
     * @param dp DP值
     * @return 转换后的PX值
     */
    fun dpToPx(dp: Float): Float {
        return UnitHelper.dpToPx(dp)
    }

    /**
     * 关闭加载对话框（在生命周期作用域内执行）
     */
    protected fun dismissLoading() {
        // A call made after the fragment is detached does nothing, so late callbacks do not reach
        // the loading helper.
        if (!isAdded) return
        loadingHelper.dismissLoading(this.lifecycleScope)
    }

    fun <T> putPreference(key: Preferences.Key<T>, value: T) {
        lifecycleScope.launch {
            // requireContext is resolved only when the coroutine runs, so the fragment must still
            // be attached then; otherwise it throws IllegalStateException.
            requireContext().appStore.edit { preferences ->
                preferences[key] = value
            }
        }
    }

    /**
     * 显示加载对话框
     * @param msg 加载提示消息
     */
    protected fun showLoading(msg: String = loadingHelper.defaultMessage) {
        if (!isAdded) return // 检查 Fragment 是否已添加到 Activity 中
        val context = requireContext()
        // Passes childFragmentManager, where the activity passes supportFragmentManager.
        loadingHelper.showLoading(
            context,
            layoutInflater,
            msg,
            lifecycleScope,
            childFragmentManager
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onInitData runs after super.onCreate and before onCreateView, so overrides cannot use
        // view references yet.
        onInitData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


}
