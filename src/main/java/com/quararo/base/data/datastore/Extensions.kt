/*
 * Two Context extensions each expose a preferences DataStore under its own file name, so app-level
 * and user-level values stay separate.
 */
package com.quararo.base.data.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.appStore: DataStore<Preferences> by preferencesDataStore("APP_PACKAGE_NAME")

val Context.userStore: DataStore<Preferences> by preferencesDataStore("USER_PACKAGE_NAME")
