package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment it was built with.
 */
class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
