/*
 * Builds the TwoPageStartBinding for an activity by finding its root view through ActivityViews
 * and binding the generated layout views to that view.
 */
package com.quararo.core.presentation.activity.start

import android.app.Activity
import com.quararo.core.databinding.TwoPageStartBinding
import unnamed.ActivityViews

class BindingFactory : (Activity) -> TwoPageStartBinding {
    override fun invoke(activity: Activity): TwoPageStartBinding {
        val views = ActivityViews.findRootView(activity)
        return TwoPageStartBinding.bind(views)
    }
}
