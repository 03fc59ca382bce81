/*
 * Saves a bitmap to the gallery under a timestamp name, then reports the result on the main
 * thread.
 */
package com.quararo.core.presentation.activity.screen

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import unnamed.CoroutineContextRunner

/**
 * 保存截图文件
 */
suspend fun saveScreenshot(
    activity: ScreenActivity,
    bitmap: Bitmap
) {
    // The file name is the current epoch milliseconds plus .jpg.
    val saved = activity.saveBitmapToGallery(
        activity,
        bitmap,
        System.currentTimeMillis().toString() + ".jpg",
    )

    CoroutineContextRunner.withContext(Dispatchers.Main) {
        showScreenshotResult(activity, saved)
    }
}
