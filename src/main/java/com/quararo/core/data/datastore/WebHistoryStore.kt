/*
 * Keeps a browsing-history list as protobuf WebHistory records in the DataStore at
 * context.listHistoryStore. Each write goes through updateData, which swaps the stored message for
 * an edited copy, and reads return one snapshot.
 */
package com.quararo.core.data.datastore

import android.content.Context
import com.quararo.core.domain.data.WebHistoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.map
import unnamed.WebHistory

object WebHistoryStore {
    suspend fun addItem (context: Context, data : WebHistoryData) {
        context.listHistoryStore.updateData {
            // Inserting at index 0 keeps the list ordered newest first.
            it.toBuilder().addHistory(0 ,
                WebHistory.newBuilder().setTitle(data.title).setImg(data.img)
                .setUrl(data.url).setPath(data.path).setTime(data.time).setStatus(data.status)
                    .build()).build()
        }

    }
   fun getAllItem (context: Context) : Flow<List<WebHistory>> {
        // take(1) ends the flow after the first snapshot, so later changes are not emitted to
        // collectors.
        return context.listHistoryStore.data.take(1).map {
            it.historyList
        }
    }

    suspend fun removeItem(context: Context , time : Long) {
        context.listHistoryStore.updateData {
            // Removes every entry with this time, so entries that share a timestamp all go
            // together.
            it.toBuilder().clearHistory().addAllHistory(
                it.historyList.filterNot { data ->
                    data.time == time
                }
            ).build()
        }

    }

    suspend fun removeAll (context: Context) {
        context.listHistoryStore.updateData {
            it.toBuilder().clearHistory().build()
        }
    }

}
