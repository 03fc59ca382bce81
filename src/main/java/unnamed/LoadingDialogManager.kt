/*
 * Keeps one reusable loading dialog per manager. The first showLoading call builds it with
 * createLoadingDialog, and later calls only swap its message. Both showing and dismissing wait for
 * the resumed lifecycle state, and the volatile loadingShown flag makes the latest request win.
 * LoadingDialogCallback makes the dialog non-cancellable and binds the message and a rotating
 * animation.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.Utils
import com.quararo.core.R
import com.quararo.base.data.model.BaseParams
import com.quararo.base.databinding.DialogLoadingNewBinding
import com.quararo.base.presentation.dialog.BaseDialogFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

/**
 * LoadingDialogManager
 * 对话框管理器
 */
class LoadingDialogManager {

    /**
     * 加载中弹窗
     */
    @Volatile
    private lateinit var loadingDialog: BaseDialogFragment

    /**
     * 加载中弹窗显示标记
     */
    @Volatile
    private var loadingShown = false

    /**
     * 加载中弹窗默认文字
     */
    val defaultMessage: String = Utils.getApp().getString(R.string.base_loading1)


    /**
     * 初始化状态栏
     */
    fun applyStatusBarStyle(immersionBar: ImmersionBar) {
        // Uses the app's primary colors with dark icons and keeps both bars visible; the chained
        // settings are applied by the final init().
        immersionBar.statusBarColor(R.color.colorPrimary)
            .navigationBarColor(R.color.colorPrimaryBottom)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    @Synchronized
    fun showLoading(
        context: Context,
        layoutInflater: LayoutInflater,
        msg: String,
        lifecycleScope: LifecycleCoroutineScope,
        supportFragmentManager: FragmentManager,
    ) {
        // The dialog is created only once. If creation throws, nothing is shown, and the next call
        // retries because the field stays uninitialized.
        if (!this::loadingDialog.isInitialized) {
            try {
                loadingDialog = createLoadingDialog(context, layoutInflater, msg)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        } else {
            // 替换 String 文本
            loadingDialog.getParams()!!.map!!["msg"] = msg
        }
        // When the dialog is already on screen, only its text view changes. Otherwise the params
        // map keeps the new message for onBindView to read when the dialog is shown.
        if (loadingDialog.dialog?.isShowing == true) {
            (loadingDialog.getBinding() as DialogLoadingNewBinding).loadingText.text = msg
        } else {
            loadingShown = true
            // The flag is read again once the lifecycle is resumed, so a dismissLoading call in
            // between cancels this pending show.
            lifecycleScope.launchWhenResumed {
                if (loadingShown) {
                    try {
                        // The isAdded and isShowing checks stop the same fragment from being added
                        // twice when several shows queue up before resume.
                        if (!loadingDialog.isAdded) {
                            if (loadingDialog.dialog != null && loadingDialog.dialog?.isShowing == true) {
                                return@launchWhenResumed
                            }
                            loadingDialog.showByBindingName(supportFragmentManager)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    @Synchronized
    fun dismissLoading(lifecycleScope: LifecycleCoroutineScope,) {
        // The flag is cleared before launching, so a later showLoading that sets it again turns
        // this pending dismiss into a no-op.
        loadingShown = false
        // If no dialog was ever created, there is nothing to dismiss.
        if (this::loadingDialog.isInitialized) {
            lifecycleScope.launchWhenResumed {
                if (!loadingShown) {
                    try {
                        loadingDialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 创建通用加载弹窗
     */
    fun createLoadingDialog(
        context: Context,
        layoutInflater: LayoutInflater,
        msg: String,
    ): BaseDialogFragment {
        // The message travels under the "msg" key, which onBindView reads and showLoading
        // overwrites.
        val loadingParams = BaseParams().also {
            it.map?.put("msg", msg)
        }
        return BaseDialogFragment(
            context, DialogLoadingNewBinding.inflate(layoutInflater),
            R.style.DefaultLoadingDialog, loadingParams
        ).setBuilder(LoadingDialogCallback())

    }

    /**
     * 加载中弹窗，回调
     */
    class LoadingDialogCallback : BaseDialogFragment.DialogBuilder {

        override fun bindDialog(fragment: Fragment, baseDialog: Dialog) {
            DialogHelper.checkFragmentDialogArgs(fragment, baseDialog)
        }

        override fun onDialogReady(params: BaseParams?, dialog: BaseDialog, fragment: BaseDialogFragment) {
            // Together with the key listener, which consumes the Back key-down event, this leaves
            // dismissLoading as the way to close the dialog.
            dialog.setCanceledOnTouchOutside(false) // 默认不允许取消
            // 禁止 Back 键取消
            dialog.setOnKeyListener { _, i, keyEvent ->
                keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK
            }
            // 处理对话框参数
            DialogHelper.validateDialogFragment(params, dialog, fragment)
        }

        override fun onBindView(
            binding: ViewBinding,
            params: BaseParams?,
            dialog: BaseDialog, fragment: BaseDialogFragment,
        ) {
            val bindDialog = binding as DialogLoadingNewBinding
            // 处理对话框内文字
            bindDialog.loadingText.text = params!!.map!!["msg"].toString()
            // 处理对话框内动画
            bindDialog.loadingAnim.run {
                // Clearing first makes each bind restart the rotation from the beginning.
                clearAnimation()
                val animation =
                    AnimationUtils.loadAnimation(context, R.anim.rotate_loading)
                startAnimation(animation)
            }
        }
    }

}
