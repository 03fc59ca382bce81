/*
 * Holds the settings of one floating window, built by a subclass of the nested Builder whose
 * createInstance supplies the concrete config. The Builder collects values through chained
 * setters, and build copies them onto the new instance in one pass. Some config fields have
 * private setters, so outside code sets them only through the Builder. After building, initLogger
 * must run before enableFx changes, since its setter logs through the lateinit fxLog.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.petterp.floatingx.assist.FxAdsorbDirection
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity

abstract class FloatingConfig {
    /**
     * True only when clicking is enabled and at least one listener exists; with clickable true but
     * both listeners null it is false.
     */
    @get:JvmName("isClickable")
    val isClickable: Boolean
        get() = clickable && (clickListener != null || longClickListener != null)

    /**
     * Any non-zero offset counts; offsetX 0f with offsetY -4f gives true.
     */
    @get:JvmName("hasOffset")
    val hasOffset: Boolean
        get() = offsetY != 0f || offsetX != 0f

    /**
     * Returns edgeMargin while scaleEnabled is set and 0 otherwise, so callers see no edge margin
     * when scaling is off.
     */
    val effectiveScale: Float
        get() = if (scaleEnabled) edgeMargin else 0f

    /**
     * Builder fields start at the same defaults as the config fields except clickable, which is
     * false here but true on a config created without the Builder.
     */
    abstract class Builder {
        private var layoutId = 0
        private var view: View? = null
        private var gravity = FxGravity.DEFAULT
        private var enableFx = false

        //属性动画时长
        private var animDuration: Long = 300
        private var layoutParams: FrameLayout.LayoutParams? = null
        private var offsetX = 0f
        private var safeMargin = 0f
        private var startX = 0f
        private var startY = 0f

        //浮窗边缘距离
        private var edgeMargin = 0f
        private var margin = BorderMargin()
        private var safeMargin2: BorderMargin? = null

        private var fadeEnabled = false

        private var displayMode: FxDisplayMode = FxDisplayMode.Normal
        private var adsorbDirection: FxAdsorbDirection = FxAdsorbDirection.LEFT_OR_RIGHT
        private var dragEnabled = true
        private var autoHide = false
        private var adsorbRatio = 0.5f
        private var snapEnabled = false
        private var scaleEnabled = true
        private var hidden = false
        private var tag = ""
        private var clickable = false
        private var clickListener: View.OnClickListener? = null
        private var longClickListener: View.OnLongClickListener? = null
        private var children = mutableListOf<Any?>()

        fun setDisplayMode(mode: FxDisplayMode): Builder {
            this.displayMode = mode
            return this
        }

        fun setAutoHide(autoHide: Boolean): Builder {
            this.autoHide = autoHide
            return this
        }

        fun setDragEnabled(dragEnabled: Boolean): Builder {
            this.dragEnabled = dragEnabled
            return this
        }

        fun setGravity(gravity: FxGravity): Builder {
            this.gravity = gravity
            return this
        }

        /**
         * Choosing a layout id clears any view set earlier, so a built config carries only one of
         * the two content sources.
         */
        fun setLayoutId(layoutId: Int): Builder {
            this.view = null
            this.layoutId = layoutId
            return this
        }

        /**
         * Overrides that skip this call lose the field copying. The children list and margin
         * objects are assigned by reference, so the built config shares them with the builder.
         */
        open fun build(): FloatingConfig {
            val config = createInstance()
            return config.apply {
                this.enableFx = this@Builder.enableFx
                this.layoutId = this@Builder.layoutId
                this.view = this@Builder.view
                this.gravity = this@Builder.gravity
                this.animDuration = this@Builder.animDuration
                this.layoutParams = this@Builder.layoutParams
                this.offsetY = this@Builder.safeMargin
                this.offsetX = this@Builder.offsetX
                this.safeMargin = this@Builder.safeMargin2
                this.startX = this@Builder.startX
                this.startY = this@Builder.startY
                this.edgeMargin = this@Builder.edgeMargin
                this.margin = this@Builder.margin
                this.displayMode = this@Builder.displayMode
                this.adsorbDirection = this@Builder.adsorbDirection
                this.hidden = this@Builder.hidden
                this.autoHide = this@Builder.autoHide
                this.adsorbRatio = this@Builder.adsorbRatio
                this.scaleEnabled = this@Builder.scaleEnabled
                this.snapEnabled = this@Builder.snapEnabled
                this.clickable = this@Builder.clickable
                this.dragEnabled = this@Builder.dragEnabled
                // Order matters: this reads safeMargin as just copied from the builder, so it must
                // stay after that assignment.
                this.marginsSet = this.safeMargin != null
                this.fadeEnabled = this@Builder.fadeEnabled
                this.scopeTag = this@Builder.tag
                this.children = this@Builder.children
                this.clickListener = this@Builder.clickListener
                this.longClickListener = this@Builder.longClickListener
            }
        }

        protected abstract fun createInstance(): FloatingConfig
    }

    /**
     * The equality check skips both the write and the log when the value is unchanged; any real
     * change needs fxLog initialized, or the lateinit access throws.
     */
    var enableFx = false
        set(value) {
            if (field == value) return
            field = value
            fxLog.verbose("update enableFx: [$value]")
        }
    var layoutId = 0
    var view: View? = null
    var gravity = FxGravity.DEFAULT
    var animDuration: Long = 300
    var layoutParams: FrameLayout.LayoutParams? = null
    var offsetY = 0f
    var offsetX = 0f
    var safeMargin: BorderMargin? = null
        private set
    var startX = 0f
    var startY = 0f
    var edgeMargin = 0f
    var margin = BorderMargin()
        private set
    var fadeEnabled = false
        private set

    lateinit var fxLog: TaggedLogger

    var scopeTag = ""
    var gapX = 0
    var gapY = 0

    /**悬浮窗的模式  */
    var displayMode = FxDisplayMode.Normal
    var adsorbDirection = FxAdsorbDirection.LEFT_OR_RIGHT
    var dragEnabled = true

    var autoHide = false
    var adsorbRatio = 0.5f
    var children = mutableListOf<Any?>()
    var hidden = false

    var snapEnabled = false

    var scaleEnabled = true
    var clickable = true
    var clickListener: View.OnClickListener? = null
    var longClickListener: View.OnLongClickListener? = null

    /**标记是否已设置边距，区分“使用默认 (0,0,0,0)”和“显式设置 (0,0,0,0)” */
    var marginsSet = false

    /**延迟 dismiss 标志 */
    var dismissPending = false

    /**
     * The logger name joins scope and scopeTag with a dash; scope "fx" with tag "main" gives
     * "fx-main". It also reads fadeEnabled and scopeTag, so it belongs after build has copied
     * them.
     */
    fun initLogger(scope: String) {
        fxLog = TaggedLogger.create(fadeEnabled, "$scope-$scopeTag")
    }

    /**清理标记和引用  */
    fun dismiss() {
        // A pending flag absorbs exactly one dismiss call: that call only resets the flag, and the
        // next call clears the view.
        if (dismissPending) {
            dismissPending = false
            return
        }
        view = null
        // Goes through the enableFx setter, so fxLog must be initialized whenever this changes the
        // value.
        enableFx = false
    }
}
