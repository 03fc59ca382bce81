/*
 * Hosts the video page by adding one VideoFragment, tagged VideoFragment.TAG, into
 * fragmentContainer through the child fragment manager when the view is set up.
 */
package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageFilmBinding

/**
 * Video channel page
 */
class FilmFragment : CommonFragment(R.layout.two_page_film) {

    private var binding: TwoPageFilmBinding? = null
    /**
     * initViews copies this delegate into binding, so the field can be cleared when the view is
     * destroyed.
     */
    private val _binding: TwoPageFilmBinding by viewBinding { fragment: Fragment -> TwoPageFilmBinding.bind(fragment.requireView()) }
    private fun getBinding(): TwoPageFilmBinding = _binding

    /**
     * Starts at 0 and can be set only from inside this class.
     */
    var selectedIndex: Int = 0
        private set

    override fun initViews() {
        binding = getBinding()
        // Skips the add when a restored child is already in the container, so a second
        // VideoFragment is not stacked on top of it.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = VideoFragment()
            transaction.add(R.id.fragmentContainer, fragment, VideoFragment.TAG)
            transaction.commit()
        }
    }

    override fun onDestroyViewHook() {
        super.onDestroyViewHook()
        // Drops the binding reference so the destroyed view is not held.
        binding = null
    }
}
