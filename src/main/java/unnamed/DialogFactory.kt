/*
 * Wraps the three popup kinds: the two fragment-based builders register a builder object whose
 * three hooks the base fragment calls later, while a popup is styled and filled at once, before it
 * is returned.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.quararo.core.R
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.base.presentation.dialog.BaseDialogFragment

/**
 * Builds the bottom sheets, dialogs and popups of the screens: each one shows the given binding,
 * is styled through DialogHelper, then handed to the caller's callback to fill its views.
 */
class DialogFactory {

    /**
     * Implemented by callers to fill a sheet's views; T is the binding type the caller passed in,
     * recovered later through an unchecked cast.
     */
    interface BottomSheetBuilderCallback<T : ViewBinding> {
        fun onCreated(binding: T, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment)
    }

    interface DialogBuilderCallback<T : ViewBinding> {
        fun onCreated(binding: T, params: BaseParams?, dialog: BaseDialog, fragment: BaseDialogFragment)
    }

    interface PopupBuilderCallback<T : ViewBinding> {
        fun onCreated(binding: T, params: BaseParams?, popup: BasePopup)
    }

    fun <T : ViewBinding> createBottomSheet(context: Context, binding: T, params: BaseParams?, callback: BottomSheetBuilderCallback<T>): BaseBottomSheetDialogFragment {
        // Sheets always use the DefaultBSDialog style; params are kept by the fragment and handed
        // back to each hook.
        return BaseBottomSheetDialogFragment(context, binding, R.style.DefaultBSDialog, params)
            .setBuilder(object : BaseBottomSheetDialogFragment.BottomSheetBuilder {
                override fun bindDialog(fragment: Fragment, dialog: Dialog) {
                    DialogHelper.checkFragmentDialog(fragment, dialog)
                }

                override fun onDialogReady(params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
                    // Sheet styling from params is done here, apart from filling the views.
                    DialogHelper.validateBottomSheet(params, dialog, fragment)
                }

                override fun onBindView(binding: ViewBinding, params: BaseParams?, dialog: BaseBottomSheetDialog, fragment: BaseBottomSheetDialogFragment) {
                    // The cast is unchecked and erased, so it cannot fail here; a binding of the
                    // wrong class only fails later inside the callback, as
                    // VideoRenameDialogBinder's own cast would.
                    @Suppress("UNCHECKED_CAST")
                    callback.onCreated(binding as T, params, dialog, fragment)
                }
            })
    }

    fun <T : ViewBinding> createDialog(context: Context, binding: T, params: BaseParams?, callback: DialogBuilderCallback<T>): BaseDialogFragment {
        // Dialogs use the DefaultDialog style instead of the sheet style.
        return BaseDialogFragment(context, binding, R.style.DefaultDialog, params)
            .setBuilder(object : BaseDialogFragment.DialogBuilder {
                override fun bindDialog(fragment: Fragment, dialog: Dialog) {
                    DialogHelper.checkFragmentDialog(fragment, dialog)
                }

                override fun onDialogReady(params: BaseParams?, dialog: BaseDialog, fragment: BaseDialogFragment) {
                    DialogHelper.validateDialogFragment(params, dialog, fragment)
                }

                override fun onBindView(binding: ViewBinding, params: BaseParams?, dialog: BaseDialog, fragment: BaseDialogFragment) {
                    // Same unchecked cast as for sheets, with the same late failure on a
                    // mismatched binding.
                    @Suppress("UNCHECKED_CAST")
                    callback.onCreated(binding as T, params, dialog, fragment)
                }
            })
    }

    fun <T : ViewBinding> createPopup(context: Context, binding: T, params: BaseParams?, callback: PopupBuilderCallback<T>): BasePopup {
        // No fragment backs a popup, so the caller owns showing and dismissing it.
        val popup = BasePopup(context, binding)
        // Styling runs before the callback, so the callback receives a popup that is already
        // styled.
        DialogHelper.stylePopup(params, popup)
        callback.onCreated(binding, params, popup)
        // Returned unshown; placing it at an anchor is left to the caller.
        return popup
    }
}
