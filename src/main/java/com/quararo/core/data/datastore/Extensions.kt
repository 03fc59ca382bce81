/*
 * Declares three Context-scoped DataStore properties, for history, tabs and video collections,
 * each reading and writing its own protobuf file through the matching serializer.
 */
package com.quararo.core.data.datastore

import android.content.Context
import androidx.datastore.dataStore

val Context.listHistoryStore by dataStore(
    fileName = "web_history_list.pb",
    serializer = WebHistorySerializer
)
val Context.listTabStore by dataStore(
    fileName = "web_tab_list.pb",
    serializer = WebTabSerializer
)
val Context.listCollectStore by dataStore(
    fileName = "video_collect_list.pb",
    serializer = VideoCollectSerializer
)
