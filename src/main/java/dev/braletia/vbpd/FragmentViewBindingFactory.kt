package dev.braletia.vbpd

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import unnamed.BindingDelegate

/**
 * Delegate to get a [ViewBinding] in [Fragment]s.
 */
public fun fragmentViewBinding(
    viewBinder: (Fragment) -> ViewBinding,
): BindingDelegate<Fragment, ViewBinding> = FragmentViewBindingProperty(viewBinder)
