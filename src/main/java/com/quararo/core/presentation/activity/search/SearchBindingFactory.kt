/*
 * Binds the generated search-page binding to views already on the activity's root rather than
 * inflating new ones. The method name inflateBinding does not reflect this.
 */
package com.quararo.core.presentation.activity.search

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.quararo.core.databinding.TwoPageSearchBinding
import unnamed.ActivityViews

class SearchBindingFactory : (Activity) -> ViewBinding {
    override fun invoke(activity: Activity): ViewBinding {
        return inflateBinding(activity)
    }
    fun inflateBinding(activity: Activity): ViewBinding {
        return TwoPageSearchBinding.bind(ActivityViews.findRootView(activity))
    }
}
