/*
 * Sets the favorite label for one file by collecting the store's saved paths into a label-updating
 * collector.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.domain.entity.VideoFileEntity

suspend fun favoriteStateLoader(activity: SearchActivity, item: VideoFileEntity, binding: TwoBsdialogDownloadFileMoreBinding) {
 VideoCollectStore.getAllItem(activity).collect(FavoriteFlowCollector(item, binding))
}
