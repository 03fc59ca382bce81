/*
 * Hosts a BaseBottomSheetDialog as a BottomSheetDialogFragment and hands setup to an optional
 * BottomSheetBuilder. The context, binding, style and params come from the four-argument
 * constructor. onCreateDialog builds the dialog once and calls bindDialog, then onDialogReady.
 * onCreateView then detaches the binding root from any old parent, calls onBindView and returns
 * that root. An instance made with the no-argument constructor has none of these fields set, so it
 * dismisses itself. show ignores calls made within a second of the last accepted one, and calls
 * made after the manager's state is saved.
 */
package com.quararo.base.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.quararo.base.data.model.BaseParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BaseBottomSheetDialogFragment : BottomSheetDialogFragment {
    private lateinit var context: Context
    private lateinit var binding: ViewBinding
    private var style: Int = 0
    private var params: BaseParams? = null
    private lateinit var dialog: BaseBottomSheetDialog
    private var builder: BottomSheetBuilder? = null
    private var lastShowTime: Long = 0

    /**
     * During onCreateDialog, bindDialog and then onDialogReady get the same dialog that onBindView
     * later receives in onCreateView.
     */
    interface BottomSheetBuilder {
        fun onDialogReady(params: BaseParams?, dialog: BaseBottomSheetDialog,fragment: BaseBottomSheetDialogFragment)
        fun bindDialog(fragment: Fragment, dialog: Dialog)
        fun onBindView(
            binding: ViewBinding,
            params: BaseParams?,
            dialog: BaseBottomSheetDialog,
            fragment: BaseBottomSheetDialogFragment
        )
    }


    constructor() {}
    constructor(context: Context, binding: ViewBinding, style: Int, params: BaseParams?) {
        this.context = context
        this.binding = binding
        this.style = style
        this.params = params
    }

    fun getBinding(): ViewBinding {
        return binding
    }

    fun setBuilder(iBuilderDialog: BottomSheetBuilder): BaseBottomSheetDialogFragment {
        this.builder = iBuilderDialog
        return this
    }

    private var dismissListener: DialogInterface.OnDismissListener? = null
    fun setDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        this.dismissListener = onDismissListener
    }

    fun showByBindingName(manager: FragmentManager) {
        // The tag is the binding class's simple name, so two fragments with the same binding class
        // get the same tag.
        this.show(manager, this.binding::class.java.simpleName)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain BottomSheetDialog on the application context, so the framework still
        // gets a Dialog while this fragment dismisses itself.
        if(!this::context.isInitialized) {
            this.dismiss()
            return BottomSheetDialog(Utils.getApp())
        }
        // The dialog is built only once, so the builder's earlier references stay valid when
        // onCreateDialog runs again.
        if (!this::dialog.isInitialized)
            this.dialog = BaseBottomSheetDialog(this.context, this.binding, this.style, this.params)
        builder?.let {
            it.bindDialog(this, this.dialog)
            it.onDialogReady(this.params, this.dialog, this)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if(!this::binding.isInitialized) {
            this.dismiss()
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        // The same root may still be attached from an earlier view creation. A view with a parent
        // can't be added again, so it is removed first.
        binding.root.parent?.let {
            if (it is ViewGroup) it.removeView(binding.root)
        }
        builder?.onBindView(this.binding, this.params, this.dialog, this)
        return binding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after the fragment's own dismiss handling.
        this.dismissListener?.onDismiss(dialog)
    }

    @Synchronized override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Prevent show dialog duplicated
            if ((System.currentTimeMillis() - lastShowTime) < 1000) {
                return
            }
            if (manager.isStateSaved) {
                return
            }
            lastShowTime = System.currentTimeMillis()
            if (this.isAdded) {
                // If the fragment is already added, it is removed with an asynchronous commit
                // before super.show adds it again.
                manager.beginTransaction().remove(this).commit()
            }
            super.show(manager, tag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
