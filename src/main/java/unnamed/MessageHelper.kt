/*
 * showSuccess and showFail both go to one private show, which inflates the card layout on every
 * call and shows it as a toast. save posts a string on the LiveEventBus channel named by key.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quararo.common.databinding.ToastCustomInfoBinding

/**
 * Toasts in the custom card layout, and event posts on the event bus.
 */
class MessageHelper {

    fun showSuccess(context: Context, msg: String, duration: Int, gravity: Int) {
        show(context, msg, duration, gravity)
    }

    fun showFail(context: Context, msg: String, duration: Int, gravity: Int) {
        show(context, msg, duration, gravity)
    }

    // duration 1 is Toast.LENGTH_LONG, 0 LENGTH_SHORT.
    private fun show(context: Context, msg: String, duration: Int, gravity: Int) {
        val binding = ToastCustomInfoBinding.inflate(LayoutInflater.from(context))
        binding.msg.text = msg
        val toast = Toast(context.applicationContext)
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.duration = duration
        // The toast is pushed 80dp from the chosen gravity edge, converted to pixels.
        toast.setGravity(gravity, 0, UnitHelper.dpToPx(80f).toInt())
        toast.show()
    }

    /**
     * Nothing is stored here: value only reaches observers of the key's channel.
     */
    fun save(key: String, value: String) {
        LiveEventBus.get<String>(key).post(value)
    }
}
