/*
 * Thin wrappers turning color strings into ints and dp into pixels.
 */
package unnamed

import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils

object UnitHelper {

    fun parseColor(clr: String): Int = Color.parseColor(clr)

    fun dpToPx(dp: Float): Float = ConvertUtils.dp2px(dp).toFloat()
}
