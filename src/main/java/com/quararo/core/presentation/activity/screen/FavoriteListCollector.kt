/*
 * Toggles one URL in the stored favorites each time a collected list arrives: if the list already
 * holds the URL, the shared flag is set to false and the URL is removed, otherwise it is added.
 * The store change finishes before the UI step switches to the main dispatcher.
 */
package com.quararo.core.presentation.activity.screen

import com.quararo.core.data.datastore.VideoCollectStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FavoriteListCollector(
    private val url: String,
    private val flag: Ref.BooleanRef,
    private val activity: ScreenActivity
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        handleList(value)
    }

    suspend fun handleList(list: List<String>) {

        val isInFavorites = list.contains(url)
        if (isInFavorites) {
            flag.element = false
            VideoCollectStore.removeItem(activity, url)
        } else {
            VideoCollectStore.addItem(activity, url)
        }

        // Refresh the UI on the main dispatcher
        withContext(Dispatchers.Main) {
            val currentUrl = activity.getCurrentPath()
            activity.checkCollected(currentUrl)
            // The saved string acts as a change marker, with the same text as key and value.
            activity.saveString("TWO_FAVORITE_VIDEO_CHANGE_", "TWO_FAVORITE_VIDEO_CHANGE_")
        }

    }
}
