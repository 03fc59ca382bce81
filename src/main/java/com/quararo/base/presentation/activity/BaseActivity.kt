/*
 * Abstract activity base that gives subclasses a loading dialog run on lifecycleScope,
 * ImmersionBar status bar setup from onCreate, and reads and writes on the appStore DataStore.
 * dispatchTouchEvent sends each ACTION_DOWN to isRapidTap, which keeps the last accepted tap's
 * time and position across calls and swallows presses that land close to it within 500 ms.
 * setBlockRapidTaps turns this filter off.
 */
package com.quararo.base.presentation.activity

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.quararo.base.data.datastore.appStore
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.LoadingDialogManager
import unnamed.UnitHelper

abstract class BaseActivity(contentLayoutId: Int) : AppCompatActivity(contentLayoutId) {
    private val className = javaClass.simpleName

    /**
     * 加载对话框控制辅助对象
     */
    private val loadingHelper = LoadingDialogManager()

    /**
     * 颜色解析方法
     * @param clr 颜色字符串
     * @return 解析后的颜色值
     */
    fun parseColor(clr: String): Int {
        return UnitHelper.parseColor(clr)
    }

    /**
     * DP转PX方法
     * @param dp DP值
     * @return 转换后的PX值
     */
    fun dpToPx(dp: Float): Float {
        return UnitHelper.dpToPx(dp)
    }

    /**
     * 关闭加载对话框（在生命周期作用域内执行）
     */
    protected fun dismissLoading() {
        loadingHelper.dismissLoading(this.lifecycleScope)
    }

    /**
     * 便捷沉浸式配置函数
     */
    protected open fun initImmersionBar() {
        // Called from onCreate after super.onCreate; an override that does not call super loses
        // the style that loadingHelper applies.
        val bar = ImmersionBar.with(this)

        // 使用辅助类更新状态栏样式
        loadingHelper.applyStatusBarStyle(bar)
    }

    //是否拓展触摸事件处理
    private var blockRapidTaps = true

    //单次检测时间
    private val rapidTapWindow: Long = 500

    //记录点击时间
    private var lastTapTime: Long = 0

    //上次记录的触摸位置
    private var lastTouchX = -1000f
    private var lastTouchY = -1000f

    private val touchArea = RectF()
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Half-width in px of the square drawn around the last accepted tap. The value 100 passes
     * through dpToPx and then ConvertUtils.dp2px, and the Int result is widened to Float in
     * isRapidTap.
     */
    private val tapRadius = ConvertUtils.dp2px(dpToPx(100f))

    //设置是否拓展触摸事件处理
    protected fun setBlockRapidTaps(v: Boolean) {
        blockRapidTaps = v
    }

    //检测是否为快速点击
    @Synchronized
    fun isRapidTap(x: Float, y: Float): Boolean {
        // The first call is never rapid, because lastTapTime starts at 0. A rejected tap leaves
        // the time and position unchanged, so the window counts from the last accepted tap.
        // Example: a tap accepted at t=1000 at (200,300) makes a tap at t=1300 at (210,310) return
        // true, while a tap at t=1600 returns false and becomes the new reference.
        val currentTime = System.currentTimeMillis()

        // 创建点击区域矩形
        val left = lastTouchX - tapRadius
        val top = lastTouchY - tapRadius
        val right = lastTouchX + tapRadius
        val bottom = lastTouchY + tapRadius

        // 以上次触摸位置为中心更新区域
        touchArea.set(left, top, right, bottom)

        // 在周期时间内，点击区域相同则判定为快速点击
        if ((currentTime - lastTapTime < rapidTapWindow) && touchArea.contains(x, y)) {
            return true
        }

        // 不是快速点击，记录当前时间和位置位置
        lastTapTime = currentTime
        lastTouchX = x
        lastTouchY = y
        return false
    }

    suspend fun <T> getPreference(key: Preferences.Key<T>, defaultValue: T): T {
        // firstOrNull reads a single snapshot of the DataStore. An empty flow and a missing key
        // both return defaultValue.
        val preferences = this.appStore.data.firstOrNull()
        return preferences?.get(key) ?: defaultValue
    }

    fun <T> putPreference(key: Preferences.Key<T>, value: T) {
        // The write is fire-and-forget on lifecycleScope. It is cancelled if the activity is
        // destroyed before the edit runs, and the caller gets no completion signal.
        lifecycleScope.launch {
            appStore.edit { preferences ->
                preferences[key] = value
            }
        }
    }

    /**
     * 显示加载对话框
     * @param msg 加载提示消息
     */
    protected fun showLoading(msg: String = loadingHelper.defaultMessage) {
        loadingHelper.showLoading(this, layoutInflater, msg, lifecycleScope, supportFragmentManager)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked. Returning true consumes that press before it reaches the
        // view tree. If the check throws, the exception is printed and the event is dispatched
        // normally.
        if (blockRapidTaps && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            try {
                if (isRapidTap(ev.rawX, ev.rawY)) {
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化沉浸式
        initImmersionBar()
    }
}
