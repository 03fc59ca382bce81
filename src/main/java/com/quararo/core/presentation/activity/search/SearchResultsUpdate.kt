package com.quararo.core.presentation.activity.search

import com.quararo.core.domain.entity.VideoFileEntity

/**
 * Applies the results only if they still belong to the current query.
 */
suspend fun searchResultsUpdate(activity: SearchActivity, q: String, result: List<VideoFileEntity>) {
 // Results for a stale query are dropped, so a slower earlier search cannot overwrite newer
 // results.
 if (activity.query == q) {
  activity.searchResults.clear()
  activity.searchResults.addAll(result)
  // If the adapter is null, only the list and the empty state change.
  activity.adapter?.notifyDataSetChanged()
  activity.updateEmptyVisibility()
 }
}
