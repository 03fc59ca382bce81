/*
 * Hosts a BaseDialog as a DialogFragment and hands setup to an optional DialogBuilder. The dialog
 * is built from the context, binding, style and params given to the four-argument constructor.
 * onCreateDialog creates the dialog once and calls bindDialog, then onDialogReady. onCreateView
 * detaches the binding root, calls onBindView and returns it. An instance made with the
 * no-argument constructor dismisses itself. show ignores calls within a second of the last
 * accepted one. useStandardShow picks between the framework's show and showNow, which sets
 * DialogFragment's private flags and commits even after state is saved.
 */
package com.quararo.base.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.quararo.base.data.model.BaseParams
import unnamed.BaseDialog

class BaseDialogFragment : DialogFragment {
    private lateinit var context: Context
    private lateinit var binding: ViewBinding
    private var style: Int = 0
    private var params: BaseParams? = null
    private lateinit var dialog: BaseDialog
    private var builder: DialogBuilder? = null
    private var lastShowTime: Long = 0
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * bindDialog and onDialogReady run in that order inside onCreateDialog. onBindView runs later,
     * in onCreateView, with the same dialog.
     */
    interface DialogBuilder {
        fun onDialogReady(params: BaseParams?, dialog: BaseDialog, fragment: BaseDialogFragment)
        fun bindDialog(fragment: Fragment, dialog: Dialog)
        fun onBindView(
            binding: ViewBinding,
            params: BaseParams?,
            dialog: BaseDialog,
            fragment: BaseDialogFragment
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

    /**
     * Returns null when the no-argument constructor was used or null was passed.
     */
    fun getParams(): BaseParams? {
        return params
    }

    fun setBuilder(iBuilderDialog: DialogBuilder): BaseDialogFragment{
        this.builder = iBuilderDialog
        return this
    }

    fun showByBindingName(manager: FragmentManager) {
        // The tag is the binding class's simple name, shared by every fragment built on the same
        // binding class.
        this.show(manager, this.binding::class.java.simpleName)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if(!this::context.isInitialized) {
            this.dismiss()
            // A plain Dialog on the application context satisfies the return type while the
            // fragment dismisses itself.
            return Dialog(Utils.getApp())
        }
        // Created once, so builder callbacks on later onCreateDialog calls get the same
        // BaseDialog.
        if (!this::dialog.isInitialized)
            this.dialog = BaseDialog(this.context, this.binding, this.style, this.params)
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
        // Removes the root from a leftover parent, because a view that already has a parent can't
        // be attached again.
        binding.root.parent?.let {
            if (it is ViewGroup) it.removeView(binding.root)
        }
        builder?.onBindView(this.binding, this.params, this.dialog, this)
        return binding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after DialogFragment's own dismiss handling.
        this.dismissListener?.onDismiss(dialog)
    }

    /**
     * When true, show uses super.show and skips once state is saved. When false, it uses showNow,
     * which commits allowing state loss.
     */
    private var useStandardShow: Boolean = true

    // Sets DialogFragment's private show flags by reflection and commits allowing state loss
    override fun showNow(manager: FragmentManager, tag: String?) {

        try {
            // These fields are the flags DialogFragment.show sets before adding itself. If a field
            // isn't found, the exception is printed below and the fragment is not added.
            val mDismissedField =
                DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissedField.isAccessible = true
            mDismissedField[this] = false

            val mShownByMeField =
                DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.isAccessible = true
            mShownByMeField[this] = true

            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // Runs the add synchronously and doesn't throw when the manager's state is already
            // saved.
            ft.commitNowAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Prevent show dialog duplicated
            if ((System.currentTimeMillis() - lastShowTime) < 1000) {
                return
            }
            // Saved state blocks only the standard path, since showNow commits allowing state
            // loss.
            if (manager.isStateSaved && useStandardShow) {
                return
            }
            lastShowTime = System.currentTimeMillis()
            // An already added instance is removed with an asynchronous commit before it is shown
            // again.
            if (this.isAdded) {
                manager.beginTransaction().remove(this).commit()
            }
            if (useStandardShow) super.show(manager, tag) else this.showNow(
                manager,
                tag
            )
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
