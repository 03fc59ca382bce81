/*
 * Collects the web history flow for the fragment's context and feeds each emitted list to
 * MenuIconCollector along with the popup menu binding.
 */
package com.quararo.core.presentation.activity.home

import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.databinding.TwoPopuWebMenuBinding

class LoadHistoryLambda(
    private val fragment: WebFragment,
    private val binding: TwoPopuWebMenuBinding,
) {
    suspend operator fun invoke() {
        WebHistoryStore
            .getAllItem(fragment.requireContext())
            .collect(MenuIconCollector(binding))
    }
}
