/*
 * Hands the entity to AppUtils.moveVideo along with the home activity's event channel and acts on
 * the integer result reported through the callback. Each branch launches on the fragment's
 * lifecycle scope on the main thread and does its work only if the fragment is still added.
 */
package com.quararo.core.presentation.activity.home

import androidx.lifecycle.lifecycleScope
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppUtils

/**
 * 处理移动视频结果的回调逻辑
 * - result > 0: 重命名
 * - result == 0: 简单重命名
 * - result < 0: 显示错误提示
 */
suspend fun resultDispatch(fragment: VideoFragment, entity: VideoFileEntity, name: String, dialog: BaseBottomSheetDialogFragment) {
    // The fragment's activity must be a HomeActivity, or this cast throws.
    AppUtils.moveVideo(fragment.requireActivity(), (fragment.activity as HomeActivity).getEventChannel(), entity) { result, resolver, uri ->
        when {
            result > 0 -> {
                // 重命名文件
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    // The resolver and uri are forced non-null here, so this branch relies on
                    // moveVideo supplying both for positive results.
                    if (fragment.isAdded) fragment.renameVideoFile(name, entity, dialog, resolver!!, uri!!)
                }
            }
            result == 0 -> {
                // 简单重命名
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    if (fragment.isAdded) fragment.renameLocalVideoFile(name, entity, dialog)
                }
            }
            result < 0 -> {
                // 显示错误提示
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    if (fragment.isAdded) fragment.showToast("Rename failed")
                }
            }
        }
        // The callback returns 0 to moveVideo in every branch.
        0
    }
}
