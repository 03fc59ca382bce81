package com.quararo.core.presentation.activity.screen

import android.graphics.Bitmap
import unnamed.CoroutineContextRunner
import unnamed.ps

/**
 * 保存截图文件
 */
suspend fun saveScreenshot(
    activity: ScreenActivity,
    bitmap: Bitmap
) {
    // Name is epoch milliseconds plus ".jpg", e.g. 1234567890123.jpg, so repeated saves get
    // distinct names.
    val saved = activity.saveBitmapFor(
        activity,
        bitmap,
        System.currentTimeMillis().toString() + ".jpg",
    )

    CoroutineContextRunner.withContext(ps.c()) {
        showScreenshotResult(activity, saved)
    }
}
