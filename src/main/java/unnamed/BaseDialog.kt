package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.quararo.base.data.model.BaseParams

/**
 * A plain dialog in the given style whose content is the binding's root.
 */
class BaseDialog(
    context: Context,
    private val binding: ViewBinding,
    style: Int,
    private val params: BaseParams?
) : Dialog(context, style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
