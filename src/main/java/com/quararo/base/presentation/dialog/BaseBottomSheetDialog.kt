/*
 * Shows a view binding's root as the content of a bottom sheet dialog, opens it fully expanded,
 * then sets the collapsed peek height to the content's measured height. onCreate runs the steps in
 * order: set the content, apply the expanded state, then post the peek-height step to the root
 * view's queue so it runs after layout. Errors from finding the sheet or from showing are printed,
 * not thrown.
 */
package com.quararo.base.presentation.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quararo.base.data.model.BaseParams
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BaseBottomSheetDialog(
    private val context: Context,
    private val binding: ViewBinding,
    private val style: Int,
    private val params: BaseParams?
) : BottomSheetDialog(context, style) {
    /**
     * Finds the Material sheet container by its id and sets a BottomSheetBehavior state on it. If
     * the container is absent, the !! throws and the exception is only printed.
     */
    fun setSheetState(state: Int) {
        try {
            val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = state
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView wraps the root in the sheet container that setSheetState and
        // applyPeekHeight look up, so it has to come first.
        this.setContentView(binding.root)
        this.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
        schedulePeekHeight()
    }

    private fun applyPeekHeight(dialog: BaseBottomSheetDialog) {
        try {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior =
                BottomSheetBehavior.from(
                    bottomSheet
                )
            val layout = binding.root
            // measuredHeight is 0 until the root has been measured, which is why this step is
            // posted rather than called directly.
            behavior.peekHeight =
                layout.measuredHeight
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Runs after layout so the content's measured height is known
    fun schedulePeekHeight() {
        val dialog = this
        binding.root.post {
            applyPeekHeight(
                dialog
            )
        }
    }

    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
