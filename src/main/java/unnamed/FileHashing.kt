package unnamed

import com.blankj.utilcode.util.EncryptUtils

/**
 * Task ids and the folder that downloads go to.
 */
object FileHashing {

    class DownloadConfig(val downloadDir: String)

    fun md5(text: String): String = EncryptUtils.encryptMD5ToString(text).lowercase()

    fun getDownloadConfig() = DownloadConfig(AppUtils.getDownloadFilesDir())
}
