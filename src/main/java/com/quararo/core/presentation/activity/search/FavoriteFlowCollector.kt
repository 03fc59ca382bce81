/*
 * Receives each list of collected paths from a flow and switches the favorites label between its
 * add and remove texts, checking membership first and writing the label on the main dispatcher.
 */
package com.quararo.core.presentation.activity.search

import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.domain.entity.VideoFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoroutineContextRunner

/**
 * Updates the favorites label depending on whether the file is among the collected paths.
 */
internal class FavoriteFlowCollector(private val entity: VideoFileEntity, private val binding: TwoBsdialogDownloadFileMoreBinding): FlowCollector<List<String>> {
 suspend fun onFilesCollected(files: List<String>) {
  // Membership is exact path string equality, so an empty list always gives the add text.
  val select = files.contains(entity.path)
  CoroutineContextRunner.withContext(Dispatchers.Main) {
   if (select) {
    binding.label2.setText("Remove to My Favorites")
   } else {
    binding.label2.setText("Add to My Favorites")
   }
  }
 }

 override suspend fun emit(value: List<String>) {
  onFilesCollected(value)
 }
}
