package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * A popup window showing a binding's root at its own wrapped size.
 */
class BasePopup(context: Context, binding: ViewBinding) :
    PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
