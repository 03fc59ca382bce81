/*
 * Animates a floating container from its current position to a target point over 200 ms,
 * interpolating x and y with one shared fraction. moveTo() captures the current coordinates as the
 * start, stores the target, creates the animator on first use and restarts it; each animation
 * frame writes the interpolated point to containerView. stop() cancels and drops the animator, so
 * the next moveTo() builds a new one.
 */
package unnamed

import android.animation.ValueAnimator
import com.petterp.floatingx.view.FxBasicContainerView

/**
 * 浮窗位置动画：从当前坐标平滑移动到目标坐标
 */
internal class FloatingPositionAnimator() : FloatingBaseAnimator() {
    private var animator: ValueAnimator? = null


    // 起/止
    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f

    private fun Float.lerpTo(
        end: Float,
        fraction: Float,
    ): Float = if (this == end) this else this + (end - this) * fraction

    private fun ensureAnimator() {
        if (animator == null) {
            animator =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 200
                    addUpdateListener { onAnimationUpdate(it) }
                }
        }
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator runs from 0 to 1, so the animated value is the fraction itself, shaped by
        // the animator's interpolator rather than linear in time.
        val fraction = animation.animatedValue as Float
        val nx = startX.lerpTo(endX, fraction)
        val ny = startY.lerpTo(endY, fraction)
        containerView?.updateXY(nx, ny)
    }
    override fun stop() {
        animator?.cancel()
        animator = null
    }

    fun moveTo(x: Float, y: Float) {
        // With no container both coordinates count as 0.
        val currentX = containerView?.currentX() ?: 0f
        val currentY = containerView?.currentY() ?: 0f
        if (currentX == x && currentY == y) return
        startX = currentX
        startY = currentY
        endX = x
        endY = y
        ensureAnimator()
        // Cancelling and starting again runs from fraction 0 with the start just read from the
        // view, so a second call mid-move continues from where the view is.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        animator?.start()
    }
}
