/*
 * Reads and edits the stored list of video paths; each edit is a DataStore updateData transaction
 * that rebuilds the message from its current value. getAllItem emits one snapshot and then
 * completes, because of take(1). addItem appends even duplicates, removeItem drops every equal
 * entry, and updateItem swaps every oldData for newData while keeping the order.
 */
package com.quararo.core.data.datastore

import android.content.Context
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

object VideoCollectStore {

    fun getAllItem(context: Context) = context.listCollectStore.data.take(1).map { it.pathList }

    suspend fun addItem(context: Context, data: String) {
        context.listCollectStore.updateData {
            it.toBuilder()
                .addPath(data)
                .build()
        }
    }

    suspend fun removeItem(context: Context, data: String) {
        context.listCollectStore.updateData {
            it.toBuilder().clearPath().addAllPath(it.pathList.filter { item -> item != data }).build()
        }
    }

    suspend fun updateItem(context: Context, oldData: String, newData: String) {
        context.listCollectStore.updateData {
            it.toBuilder().clearPath().addAllPath(
                it.pathList.map { item ->
                    if (item == oldData) newData else item
                }
            ).build()
        }
    }

}
