/*
 * Styles popups for the dialog layer: stylePopup gives a popup a fully transparent background and
 * makes it focusable and dismissable by touches outside it. The remaining helpers take the same
 * optional params plus a dialog and its owning fragment.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.fragment.app.Fragment

import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.base.presentation.dialog.BaseDialogFragment

object DialogHelper {

    fun validateDialogFragment(params: BaseParams?,dialog: BaseDialog,fragment: BaseDialogFragment){
    }

    fun validateBottomSheet(params: BaseParams?,dialog: BaseBottomSheetDialog,fragment: BaseBottomSheetDialogFragment){
    }

    /**
     * One drawable instance is built when the object is first used and is shared by every popup
     * styled here, so it must not be mutated per popup.
     */
    private val transparentDrawable = ColorDrawable(Color.parseColor("#00000000"))

    fun stylePopup(params: BaseParams?,popup: BasePopup){
        // Any exception from the three setters is printed and swallowed, so styling stops at the
        // failing step and the caller carries on without an error.
        try {
            popup.setBackgroundDrawable(transparentDrawable)
            popup.setOutsideTouchable(true)
            popup.setFocusable(true)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun checkFragmentDialog(fragment: Fragment,dialog: Dialog){
    }


    fun checkFragmentDialogArgs(fragment: Fragment,dialog: Dialog){
    }
}
