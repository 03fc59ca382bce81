package com.quararo.core.presentation.activity.start

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.quararo.core.databinding.TwoPageStartBinding
import unnamed.ActivityViews

class BindingFactory : (Activity) -> ViewBinding {
    /**
     * Binds to the activity's existing root view instead of inflating a new layout.
     */
    override fun invoke(activity: Activity): TwoPageStartBinding {
        val views = ActivityViews.rootOf(activity)
        return TwoPageStartBinding.bind(views)
    }
}
