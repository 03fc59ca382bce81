package com.quararo.core.presentation.activity.screen

import com.quararo.core.data.datastore.VideoCollectStore
import kotlin.jvm.internal.Ref
import unnamed.h20
import unnamed.ps
import unnamed.sc

internal class FavoriteListCollector(
    private val url: String,
    private val flag: Ref.BooleanRef,
    private val activity: ScreenActivity
) : h20<List<String>> {

    override suspend fun emit(value: List<String>) {
        handleList(value)
    }

    /**
     * Toggles the favorite: a listed url is removed, and any other url is added. The flag is
     * cleared only on removal.
     */
    suspend fun handleList(list: List<String>) {

        val isInFavorites = list.contains(url)
        if (isInFavorites) {
            flag.element = false
            VideoCollectStore.removeItem(activity, url)
        } else {
            VideoCollectStore.addItem(activity, url)
        }

        // Refresh the UI on the main dispatcher
        sc.g(ps.c()) {
            val currentUrl = activity.getCurrentPathOf()
            activity.checkCollectedFor(currentUrl)
            activity.postEvent("TWO_FAVORITE_VIDEO_CHANGE_", "TWO_FAVORITE_VIDEO_CHANGE_")
        }

    }
}
