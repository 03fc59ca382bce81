/*
 * Binds TwoPageScreenBinding to the root view found in the given activity. invoke lets the class
 * be passed wherever an (Activity) -> ViewBinding function is expected.
 */
package com.quararo.core.presentation.activity.screen

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.quararo.core.databinding.TwoPageScreenBinding
import unnamed.ActivityViews

class TwoPageBindingFactory : (Activity) -> ViewBinding {

    fun createBinding(activity: Activity): ViewBinding {
        return TwoPageScreenBinding.bind(ActivityViews.findRootView(activity))
    }

    override fun invoke(activity: Activity): ViewBinding {
        return createBinding(activity)
    }
}
