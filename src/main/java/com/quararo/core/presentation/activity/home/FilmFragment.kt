package com.quararo.core.presentation.activity.home

import androidx.fragment.app.Fragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.databinding.TwoPageFilmBinding
import dev.braletia.vbpd.a

/**
 * Video channel page
 */
class FilmFragment : CommonFragment(R.layout.two_page_film) {

    private var binding: TwoPageFilmBinding? = null
    private val bindingDelegate = a.a { fragment: Fragment -> TwoPageFilmBinding.bind(fragment.requireView()) }
    private val _binding: TwoPageFilmBinding by bindingDelegate
    private fun getBinding(): TwoPageFilmBinding = _binding

    var selectedIndex: Int = 0
        private set

    /**
     * Does not call super. Hiding only marks the page invisible.
     */
    override fun onPageHidden() {
        setPageVisible(false)
    }

    override fun onPageShown() {
        super.onPageShown()
    }

    override fun onAttachView() {
        super.onAttachView()
    }

    override fun onStopView() {
        super.onStopView()
    }

    override fun onStartView() {
        super.onStartView()
    }

    override fun onLoadData() {
        super.onLoadData()
    }

    override fun onRefreshData() {
        super.onRefreshData()
    }

    override fun onCreateOptions() {
    }

    override fun initViews() {
        binding = getBinding()
        // After recreation the fragment manager restores the child itself. Adding only into an
        // empty container keeps a second VideoFragment from stacking on top.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = VideoFragment()
            transaction.add(R.id.fragmentContainer, fragment, VideoFragment.TAG)
            transaction.commit()
        }
    }

    override fun registerEvent() {
        super.registerEvent()
    }

    override fun unregisterEvent() {
        super.unregisterEvent()
        // Drops the binding reference so the destroyed view isn't held past unregistration.
        binding = null
    }

    override fun initData() {
    }

    override fun initListeners() {
    }
}
