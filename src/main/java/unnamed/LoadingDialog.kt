/*
 * Builds one dialog with the loading layout when the helper is constructed. It cannot be
 * cancelled. show skips a finishing activity, and dismiss only acts while the dialog is on screen.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import com.quararo.base.databinding.DialogLoadingNewBinding
import com.quararo.core.R

/**
 * The loading spinner shown while an ad loads in front of the screen.
 */
class LoadingDialog(private val activity: Activity) {
    private val dialog = Dialog(activity, R.style.DefaultLoadingDialog).apply {
        val binding = DialogLoadingNewBinding.inflate(activity.layoutInflater)
        binding.loadingText.setText(R.string.base_loading1)
        setContentView(binding.root)
        setCancelable(false)
    }

    fun show() {
        if (!activity.isFinishing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
