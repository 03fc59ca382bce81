/*
 * Reads and writes single typed keys in the app-wide Preferences DataStore, suspending until the
 * store responds.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import com.blankj.utilcode.util.Utils
import com.quararo.base.data.datastore.appStore

import kotlinx.coroutines.flow.firstOrNull

object PreferenceStore2 {

    public suspend fun <T> getPreference(key: Preferences.Key<T>, default: T): T {
        // Takes only the first emitted snapshot; an empty flow or a missing key both yield
        // default.
        return Utils.getApp().appStore.data
            .firstOrNull()?.get(key) ?: default
    }

    public suspend fun <T> putPreference(key: Preferences.Key<T>, value: T) {
        Utils.getApp().appStore.edit {
            it[key] = value
        }
    }

}
