/*
 * Writes bitmaps as JPEG files under a given base directory. captureWebView draws the WebView at
 * its current size into an ARGB_8888 bitmap and saves it as page/page.jpg; saveFavicon saves a
 * supplied bitmap as favicon/favicon.jpg. Both return the written file path, or an empty string
 * when saving reports failure or an exception is thrown; saveFavicon also returns empty for a null
 * bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

object WebImageSaver {

    /**
     * 使用系统 API 截取 WebView 可见内容并保存为 JPEG
     */
    fun captureWebView(webView: WebView,path:String): String {
        return try {
            // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, such
            // as a WebView not yet laid out; the catch below turns that into an empty result.
            val bitmap = Bitmap.createBitmap(
                webView.width, webView.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            webView.draw(canvas)
            val dirPath = "$path/page"
            // The directory is created if missing; its result is not checked because a failed save
            // already yields an empty string.
            FileUtils.createOrExistsDir(dirPath)
            val filePath = "$dirPath/page.jpg"
           if( ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG)){
               return filePath
           };
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 保存站点图标 favicon
     */
    fun saveFavicon(bitmap: Bitmap?,path:String): String {
        try {

            if (bitmap != null) {
                val dirPath = "$path/favicon"
                FileUtils.createOrExistsDir(dirPath)
                val filePath = "$dirPath/favicon.jpg"
                if( ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG)){
                    return filePath
                };

         return ""
                       }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
