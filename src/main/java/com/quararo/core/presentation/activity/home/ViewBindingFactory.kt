/*
 * Binds a fragment's already-created view to the video page binding. requireView throws
 * IllegalStateException if the fragment has no view yet.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.quararo.core.databinding.TwoPageVideoBinding

class ViewBindingFactory : (Fragment) -> ViewBinding {
    
    fun bindFragment(fragment: Fragment): ViewBinding {
        return TwoPageVideoBinding.bind(fragment.requireView())
    }
    
    override fun invoke(fragment: Fragment): ViewBinding {
        return bindFragment(fragment)
    }
}
