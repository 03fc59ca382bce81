/*
 * Binds TwoPageWebBinding to the fragment's existing view; requireView throws if the fragment has
 * no view yet.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.quararo.core.databinding.TwoPageWebBinding

class TwoPageWebBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        return TwoPageWebBinding.bind(fragment.requireView())
    }
}
