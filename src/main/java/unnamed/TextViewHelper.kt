package unnamed

import android.text.TextUtils
import android.widget.TextView

/**
 * Sets a file or video name on a laid-out view, cut in the middle to fit the view's lines, so the
 * end of the name (its extension or time stamp) stays visible.
 */
object TextViewHelper {

    fun setText(view: TextView, text: String?) {
        val width = view.width - view.paddingStart - view.paddingEnd
        val lines = view.maxLines.coerceIn(1, 3)
        view.text = if (width <= 0) text else
            TextUtils.ellipsize(text ?: "", view.paint, (width * lines).toFloat(), TextUtils.TruncateAt.MIDDLE)
    }
}
