package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment

/**
 * 持有目标 Fragment 实例，并在 `invoke()` 中直接返回。
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call and never creates one.
     */
    override fun invoke(): Fragment = fragment
}
