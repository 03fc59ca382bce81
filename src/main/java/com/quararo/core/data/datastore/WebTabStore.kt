/*
 * Keeps a list of browser tabs in the store behind listTabStore, each a TabData message holding
 * page fields and a WebHistory list. Every write goes through updateData, which rebuilds the whole
 * list from its builder, while reads return a single snapshot of the tabs.
 */
package com.quararo.core.data.datastore

import android.content.Context

import com.quararo.core.domain.data.WebTabData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

import unnamed.TabData
import unnamed.WebHistory

object WebTabStore {

    suspend fun addItem(context: Context, data: WebTabData) {
        // Each domain history entry is copied field by field into a WebHistory message before the
        // tab itself is built.
        context.listTabStore.updateData { list ->
            val history = data.history.map { item ->
                WebHistory.newBuilder()
                    .setTitle(item.title)
                    .setImg(item.img)
                    .setUrl(item.url)
                    .setPath(item.path)
                    .setTime(item.time)
                    .setStatus(item.status)
                    .build()
            }
            val newItem = TabData.newBuilder()
                .setTitle(data.title)
                .setImg(data.img)
                .setUrl(data.url)
                .setPath(data.path)
                .setTime(data.time)
                .setStatus(data.status)
                .setPage(data.page)
                .addAllHistory(history)
                .build()

            // Inserting at index 0 keeps the newest tab first.
            list.toBuilder()
                .addTabs(0, newItem)
                .build()
        }
    }

    suspend fun addItem(context: Context, data: TabData) {
        context.listTabStore.updateData { list ->
            list.toBuilder()
                .addTabs(0, data)
                .build()
        }
    }

    fun getAllItem(context: Context): Flow<List<TabData>> {
        // take(1) makes the flow emit the current list once and then complete, so later writes are
        // not observed.
        return context.listTabStore.data.take(1).map {
            it.tabsList
        }
    }

    suspend fun removeAll(context: Context) {
        context.listTabStore.updateData { list ->
            list.toBuilder()
                .clearTabs()
                .build()
        }
    }

    suspend fun removeItem(context: Context, time: Long) {
        context.listTabStore.updateData { list ->
            val tabs = list.tabsList.filter { it.time != time }
            list.toBuilder()
                .clearTabs()
                .addAllTabs(tabs)
                .build()
        }
    }
}
