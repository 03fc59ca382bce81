package unnamed

import com.blankj.utilcode.util.Utils

object StoragePaths {

    /**
     * The app's own external files folder, or its internal files folder where there is none.
     */
    fun getBasePath(): String =
        (Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir).absolutePath
}
