/*
 * Supplies six typed configuration objects parsed from JSON, preferring values from Firebase
 * Remote Config and falling back to copies bundled as string resources. Each fetch method first
 * makes sure the bundled copies are parsed, then, when AppConfig allows remote use, reads its key
 * from Firebase and parses it, returning the bundled copy on an empty value or any exception. The
 * public getters memoize fetched results in volatile cache fields, and refreshCopies overwrites
 * all six caches at once. init parses the bundled copies and starts a one-time upload of them as
 * Firebase defaults; the update and activation callbacks report outcomes to a ResultCall as
 * integer codes.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import com.blankj.utilcode.util.GsonUtils as JsonUtils
import com.blankj.utilcode.util.Utils
import com.quararo.core.R
import com.quararo.core.domain.data.TwoAdData
import com.quararo.core.domain.data.TwoFbData
import com.quararo.core.domain.data.TwoGgData
import com.quararo.core.domain.data.TwoNotifyData
import com.quararo.core.domain.data.TwoSubData
import com.quararo.core.domain.data.TwoYdData
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener as FirebaseConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RemoteConfigManager {
    private var remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Caches stay null until first read or refreshCopies; a null cache makes the matching getter
     * fetch again.
     */
    @Volatile
    private var subCache: TwoSubData? = null

    @Volatile
    private var fbCache: TwoFbData? = null

    @Volatile
    private var ggCache: TwoGgData? = null

    @Volatile
    private var notifyCache: TwoNotifyData? = null

    @Volatile
    private var ydCache: TwoYdData? = null

    @Volatile
    private var adCache: TwoAdData? = null

    /**
     * Returns the cached value if set, otherwise fetches and stores it; later calls do not see
     * newer remote values until refreshCopies runs.
     */
    val subConfig: TwoSubData
        get() {
            if (subCache == null) {
                subCache = fetchSubConfig()
            }
            return subCache!!
        }

    val notifyConfig: TwoNotifyData
        get() {
            if (notifyCache == null) {
                notifyCache = fetchNotifyConfig()
            }
            return notifyCache!!
        }

    val ydConfig: TwoYdData
        get() {
            if (ydCache == null) {
                ydCache = fetchYdConfig()
            }
            return ydCache!!
        }
    val adConfig: TwoAdData
        get() {
            if (adCache == null) {
                adCache = fetchAdConfig()
            }
            return adCache!!
        }

    /**
     * Bundled fallbacks, parsed from string resources by loadDefaultCopies; the fetch methods
     * return them and saveCopies serializes them, so loadDefaultCopies has to run before either.
     */
    private lateinit var TwoSubCopy: TwoSubData
    private lateinit var twoFbCopy: TwoFbData
    private lateinit var twoGgCopy: TwoGgData
    private lateinit var twoNotifyCopy: TwoNotifyData
    private lateinit var twoYdCopy: TwoYdData
    private lateinit var twoAdCopy: TwoAdData


    /**
     * Every fetch method has this shape: bundled copy when remote use is off or the key's value is
     * empty, parsed remote JSON otherwise. The !! turns a null parse result, such as from the JSON
     * text null, into an exception, which the catch replaces with the bundled copy.
     */
    private fun fetchAdConfig(): TwoAdData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return twoAdCopy
        }
        try {
            val value = remoteConfig.getString("onevideo_adconfig")
            if (value.isEmpty()) {
                return twoAdCopy
            }
            return JsonUtils.fromJson(value, TwoAdData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return twoAdCopy
        }
    }
    private fun fetchFbConfig(): TwoFbData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return twoFbCopy
        }
        try {
            val value = remoteConfig.getString("fb_videodown")
            if (value.isEmpty()) {
                return twoFbCopy
            }
            return JsonUtils.fromJson(value, TwoFbData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return twoFbCopy
        }
    }
    private fun fetchGgConfig(): TwoGgData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return twoGgCopy
        }
        try {
            val value = remoteConfig.getString("google_allhub")
            if (value.isEmpty()) {
                return twoGgCopy
            }
            return JsonUtils.fromJson(value, TwoGgData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return twoGgCopy
        }
    }
    private fun fetchNotifyConfig(): TwoNotifyData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return twoNotifyCopy
        }
        try {
            val value = remoteConfig.getString("notify_allhub")
            if (value.isEmpty()) {
                return twoNotifyCopy
            }
            return JsonUtils.fromJson(value, TwoNotifyData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return twoNotifyCopy
        }
    }
    private fun fetchSubConfig(): TwoSubData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return TwoSubCopy
        }
        try {
            val value = remoteConfig.getString("sub_allhub")
            if (value.isEmpty()) {
                return TwoSubCopy
            }
            return JsonUtils.fromJson(value, TwoSubData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return TwoSubCopy
        }
    }
    private fun fetchYdConfig(): TwoYdData {
        loadDefaultCopies()
        val useRemote = AppConfig.isRemoteConfigEnabled()
        if (!useRemote) {
            return twoYdCopy
        }
        try {
            val value = remoteConfig.getString("yd_allhub")
            if (value.isEmpty()) {
                return twoYdCopy
            }
            return JsonUtils.fromJson(value, TwoYdData::class.java)!!

        } catch (e: Exception) {
            e.printStackTrace()
            return twoYdCopy
        }
    }


    /**
     * Parses each bundled JSON resource only the first time, so the repeated calls from every
     * fetch are cheap. A resource that fails to parse throws out of the calling fetch, since this
     * call sits outside its try.
     */
    private fun loadDefaultCopies() {
        if (!this::twoAdCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.onevideo_adconfig)
            twoAdCopy = JsonUtils.fromJson(json, TwoAdData::class.java)
        }
        if (!this::twoFbCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.fb_videodown)
            twoFbCopy = JsonUtils.fromJson(json, TwoFbData::class.java)
        }
        if (!this::twoGgCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.google_allhub)
            twoGgCopy = JsonUtils.fromJson(json, TwoGgData::class.java)
        }
        if (!this::twoNotifyCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.notify_allhub)
            twoNotifyCopy = JsonUtils.fromJson(json, TwoNotifyData::class.java)
        }
        if (!this::TwoSubCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.sub_allhub)
            TwoSubCopy = JsonUtils.fromJson(json, TwoSubData::class.java)
        }
        if (!this::twoYdCopy.isInitialized) {
            val json = Utils.getApp().getString(R.string.yd_allhub)
            twoYdCopy = JsonUtils.fromJson(json, TwoYdData::class.java)
        }
    }

    // Pushes the bundled copies to remote config as defaults, only once.
    private suspend fun saveCopies() {
        // The flag defaults to true, so the first run reads true, clears it and pushes the
        // defaults, while later runs read false and return. The flag is cleared before setDefaults
        // is called.
        val isFirebasePut = PreferenceStore2.getPreference(booleanPreferencesKey("TWO_FIREBASE_REMOTE_CONFIG_"), true)
        if (!isFirebasePut) {
            return
        }
        PreferenceStore2.putPreference(booleanPreferencesKey("TWO_FIREBASE_REMOTE_CONFIG_"), false)
        // Keys match the ones the fetch methods read, each paired with the JSON of its bundled
        // copy; these lateinit fields must already be set, which init ensures by calling
        // loadDefaultCopies before launching this.
        val mapCopies = mapOf(
            "onevideo_adconfig" to JsonUtils.toJson(twoAdCopy),
            "sub_allhub" to JsonUtils.toJson(TwoSubCopy),
            "fb_videodown" to JsonUtils.toJson(twoFbCopy),
            "google_allhub" to JsonUtils.toJson(twoGgCopy),
            "notify_allhub" to JsonUtils.toJson(twoNotifyCopy),
            "yd_allhub" to JsonUtils.toJson(twoYdCopy),
        )
        setDefaults(mapCopies)
    }

    private fun launchSaveCopies() {
        // Runs on GlobalScope, so the upload is not tied to any caller's lifecycle and init
        // returns without waiting for it.
        GlobalScope.launch {
            saveCopies()
        }
    }

    /**
     * Registers a real-time update listener that reports through resultCall; the registration
     * handle Firebase returns is passed back to the caller.
     */
    fun addConfigUpdateListener(resultCall: ResultCall) =
        remoteConfig.addOnConfigUpdateListener(ConfigUpdateListener(resultCall))


    class ConfigUpdateListener(val resultCall: ResultCall) : FirebaseConfigUpdateListener {
        override fun onError(error: FirebaseRemoteConfigException) {
            // An error is reported as code -2 with result 0, distinct from the -1 codes used for
            // failed fetches.
            resultCall.onResult(-2, 0, "")
        }

        /**
         * Reports 1 as soon as an update arrives, then reports again once fetchAndActivate()
         * completes.
         */
        override fun onUpdate(configUpdate: ConfigUpdate) {
            resultCall.onResult(1, 0, "")
            remoteConfig.fetchAndActivate().addOnCompleteListener { task -> this.reportUpdateResult(resultCall, task) }
        }

        private fun reportUpdateResult(callback: ResultCall, task: Task<Boolean>) {
            // code is 0 when the task succeeded and result is 0 when it succeeded with true; otherwise
            // each is -1. A failed task's result is not read. The message is always empty.
            val code = if (task.isSuccessful) 0 else -1
            // fetchAndActivate completes with false when the fetched values were already active,
            // so a successful task can still report result -1.
            val result = if (task.isSuccessful && task.result) 0 else -1
            callback.onResult(code, result, "")
        }
    }

    fun activateRemoteConfig(resultCall: ResultCall) {
        // Fetches and activates, then reports through reportFetchResult once the task completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task -> this.reportFetchResult(resultCall, task) }
    }

    /**
     * Any exception, including from a null result, is reported as (-1, -1), so the callback
     * still fires exactly once.
     */
    private fun reportFetchResult(callback: ResultCall, task: Task<Boolean>) {
        try {
            val code = if (task.isSuccessful) 0 else -1
            // Reading the result of a failed task throws, which lands in the catch below; a
            // successful task with false gives (0, -1).
            val result = if (task.result) 0 else -1
            callback.onResult(code, result, "")
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onResult(-1, -1, "")
        }
    }

    /**
     * Only parses the bundled copies and starts the one-time default upload; it does not fill the
     * caches, which stay lazy.
     */
    fun init() {
        loadDefaultCopies()
        launchSaveCopies()
    }

    /**
     * Re-runs every fetch and replaces each cache, so getters return the currently active remote
     * values; fbCache and ggCache are set only here.
     */
    fun refreshCopies() {
        adCache = fetchAdConfig()
        subCache = fetchSubConfig()
        fbCache = fetchFbConfig()
        ggCache = fetchGgConfig()
        notifyCache = fetchNotifyConfig()
        ydCache = fetchYdConfig()
    }

    /**
     * setDefaultsAsync returns a task that is not awaited, so the defaults may not be in place
     * when this returns.
     */
    fun setDefaults(defaults: Map<String, Any>) {
        remoteConfig.setDefaultsAsync(defaults)
    }

}
