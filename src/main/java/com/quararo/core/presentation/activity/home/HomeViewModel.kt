/*
 * Turns a browsed page address into a list of downloadable video formats, and manages the app's
 * local videos and download records. analyzeWebPage screens the address and has
 * WebPageSpiderBridge scan the WebView. The bridge reports back through analysisChannel.
 * loadVideoList then resolves each page link through SpiderService or urlTaskCache, normalizes the
 * formats and posts them through updateLiveData on the main thread. Every stage compares its
 * request number with latestRequestId and returns once a newer request replaces it, so only the
 * latest result reaches observers. The remaining methods list, sort, build, rename and delete
 * local files, MediaStore entries and task records.
 */
package com.quararo.core.presentation.activity.home

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Patterns
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.quararo.common.presentation.viewmodel.CommonViewModel
import com.quararo.core.domain.analysis.WebPageSpiderEnum
import com.quararo.core.domain.analysis.WebPageTypeEnum
import com.quararo.core.domain.data.UpdateVideoInfoUI
import com.quararo.core.domain.entity.VideoFileEntity
import com.quararo.core.domain.video.VideoFormat
import com.quararo.core.domain.video.VideoInfo
import com.hjq.permissions.XXPermissions
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.AppUtils
import unnamed.CombinationUrlData
import unnamed.DateFormatter
import unnamed.DownloadTaskInfo
import unnamed.DebugLog
import unnamed.MediaMetadataUtils
import unnamed.MediaStoreQuery
import unnamed.PageStateManager
import unnamed.SpiderService
import unnamed.TaskDatabase
import unnamed.TimestampCache
import unnamed.UrlAllowlist
import unnamed.UrlTask
import unnamed.UrlValidator
import unnamed.WebPageSpiderBridge

/**
 * Holds per-instance state shared by the analysis path: urlTaskCache, pageAnalyzer,
 * analysisChannel and latestRequestId, all read and written across coroutines and the main thread.
 */
open class HomeViewModel : CommonViewModel() {

    /** 视频格式后缀列表 */
    private val videoExtensions = listOf("mp4", "avi", "mkv", "mov", "flv", "wmv", "webm", "video")

    /** 排除的链接前缀 */
    private val excludedUrlPrefixes = listOf("https://ev.phncdn.com/")

    /**
     * 页面分析状态通道
     * */
    var analysisChannel: Channel<Int>? = null
        /**
         * Only analyzeWebPage replaces the channel, each time with a new one-slot channel; other
         * classes can read it but not swap it.
         */
        private set

    // 分析页面视频信息
    val pageAnalyzer = PageStateManager()

    // 已解析过的视频 URL 缓存
    private val urlTaskCache = TimestampCache<String, UrlTask>(50)

    // 发布新数据
    private val mutableUpdateLiveData = MutableLiveData<UpdateVideoInfoUI>()

    // 对外只读
    val updateLiveData: LiveData<UpdateVideoInfoUI> get() = mutableUpdateLiveData

    /**
     * latestRequestId 的设计目标是"只保留最新 1 个"，
     * 请求编号与其不一致的结果会被丢弃
     * */
    @Volatile
    var latestRequestId: Long = 0L

    /**
     * WebView 识别视频信息列表
     * */
    private suspend fun loadVideoList(url: String, isAnalysisUrl: Boolean, requestCount: Long) {

        /**
         * 工作层：只做重型计算，不碰 LiveData
         * */
        val videoInfoList = CopyOnWriteArrayList<VideoInfo>()
        val newUrlInfoList = mutableListOf<UrlTask>()
        // A direct load resolves only the page URL. An analysis load uses the analyzer's display
        // items and falls back to the page URL when that list is null or empty, so at least one
        // task is always queued.
        if (!isAnalysisUrl) {
            val webPageUrl = CombinationUrlData(WebPageTypeEnum.UNKNOWN_TYPE, url)
            newUrlInfoList.add(UrlTask(pageUrl = webPageUrl, uiShowFrom = "url"))
        } else {
            val items = pageAnalyzer.getDisplayItems()
            if (items.isNullOrEmpty()) {
                val webPageUrl = CombinationUrlData(WebPageTypeEnum.UNKNOWN_TYPE, url)
                newUrlInfoList.add(UrlTask(pageUrl = webPageUrl, uiShowFrom = "url"))
            } else {
                newUrlInfoList.addAll(items)
            }
        }

        // 已被新请求取代
        if (requestCount != latestRequestId) return

        // 优先处理评分高的内容
        val cachedList = mutableListOf<VideoInfo>()
        // Higher scores are resolved first; a list of 0 or 1 tasks is left as is.
        if (newUrlInfoList.size > 1) {
            newUrlInfoList.sortByDescending { it.getScore() }
        }

        if (requestCount != latestRequestId) return

        for (urlData in newUrlInfoList) {
            // 已被新请求取代
            if (requestCount != latestRequestId) return

            // 缓存已存在
            val cacheTask = urlTaskCache.get(urlData.pageUrl.url)
            // A cached task is reused whatever its status and makes no request. Only entries
            // holding data reach cachedList, so a URL that failed (-2, -3, -4) yields nothing
            // while it stays cached.
            if (cacheTask != null) {
                cacheTask.getData()?.let { cachedList.add(it) }
                continue
            }

            val url = urlData.pageUrl.url
            DebugLog.log("loadVideoListServer0.1 url=$url")

            // Allowlisted URLs are marked -4 and cached without any remote request, so they add no
            // video info.
            if (UrlAllowlist.getAllowedUrls().contains(url)) {
                urlData.applyHttpStatus(-4)
                urlTaskCache.put(url, urlData)
            } else {
                // --- 远程请求 ---
                val jsonInfo = SpiderService.request(url).receive()
                DebugLog.log("loadVideoListServer0.2 url=$url")
                // SpiderService.request returns something whose receive() suspends until the reply
                // arrives. An empty reply marks the task -3 and resets the analyzer's counts.
                if (jsonInfo.isNotEmpty()) {
                    // ignoreUnknownKeys lets the reply carry fields VideoInfo does not declare. A
                    // body that still fails to decode throws out of loadVideoList, and nothing is
                    // posted for this request.
                    val jsonConfig = Json {
                        ignoreUnknownKeys = true
                    }
                    val videoInfo = jsonConfig.decodeFromString<VideoInfo>(jsonInfo)
                    // Each success is inserted at index 0. Example: tasks scored 9 then 5 end up
                    // as [info5, info9], so the later, lower-scored result comes first.
                    if (!videoInfo.formats.isNullOrEmpty()) {
                        // 采用远程解析数据
                        videoInfoList.add(0, videoInfo)
                        urlData.applyData(videoInfo)
                        urlData.applyHttpStatus(0)
                        urlData.applyLoadTime(System.currentTimeMillis())
                    } else {
                        // 格式为空，标记解析失败
                        urlData.applyHttpStatus(-2)
                    }
                } else {
                    urlData.applyHttpStatus(-3)
                    pageAnalyzer.resetCounts()
                }
                // Success or failure alike is cached under the page URL, so the same link on a
                // later pass takes the cache branch above.
                urlTaskCache.put(url, urlData)
                DebugLog.log("loadVideoListServer0.3 url=$url urlData.state=${urlData.getState()}")
            }
        }

        // 请求已被取代
        if (requestCount != latestRequestId) return

        // 将缓存中的视频信息追加到列表中
        if (cachedList.isNotEmpty()) {
            // Cached results are placed after the freshly fetched ones.
            videoInfoList.addAll(cachedList)
        }

        // Nothing found: no post is made, so observers keep the previous list.
        if (videoInfoList.isEmpty()) return

        // --- 数据预处理 ---
        val updatedList = ArrayList<VideoInfo>()
        // normalizeFormats mutates and returns the same VideoInfo. isHandle marks entries already
        // normalized, such as cached ones that went through here before.
        for (info in videoInfoList) {
            // 已被新请求取代
            if (requestCount != latestRequestId) return
            // 该数据已处理，直接添加到更新列表中
            if (info.isHandle) {
                updatedList.add(info)
            } else {
                // 该数据未处理，需要重新解析
                updatedList.add(normalizeFormats(info))
            }
        }

        // --- 投递 UI 层 ---
        viewModelScope.launch(Dispatchers.Main) {
            // Checked again on the main thread, because latestRequestId may have changed while the
            // work was done off it. The posted bean carries the request number with the list.
            if (requestCount == latestRequestId) {
                val bean = UpdateVideoInfoUI(requestCount, updatedList)
                postVideoInfoUpdate(bean)
            }
        }
    }

    /**
     * 视频列表排序
     * */
    suspend fun sortVideoList(sortModel: Int, list: ArrayList<VideoFileEntity>): ArrayList<VideoFileEntity> {
        // Sorts the given list in place and returns the same instance. Modes: 0 date descending, 1
        // date ascending, 2 name ascending, 3 name descending, 4 size descending, 5 size
        // ascending. Any other mode returns the list unchanged.
        when (sortModel) {
            0 -> if (list.size > 1) list.sortByDescending { it.date }
            1 -> if (list.size > 1) list.sortBy { it.date }
            2 -> if (list.size > 1) list.sortBy { it.name }
            3 -> if (list.size > 1) list.sortByDescending { it.name }
            4 -> if (list.size > 1) list.sortByDescending { it.size }
            5 -> if (list.size > 1) list.sortBy { it.size }
        }
        return list
    }

    /**
     * 重命名视频文件名称
     * */
    suspend fun renameVideoFile(name: String, path: String) {
        // 这个逻辑只适合重命名下载后的视频内容
        val isDirectoryStart = path.startsWith(AppUtils.getDownloadFilesDir())
        // Paths outside the download folder are ignored.
        if (!isDirectoryStart) {
            // 直接让程序返回不进行业务处理
            return
        }
        val oldFileName = path
        // The old extension is kept. Example: a path ending clip.mp4 renamed to "trip" gives a new
        // path ending trip.mp4 in the same folder.
        val suffix = "." + FileUtils.getFileExtension(path)
        val oldFile = path
        val newFile = FileUtils.getDirName(oldFile) + "$name$suffix"
        // Finds the task whose stored file path equals the old path; with no match the call ends.
        // Only the database record is changed (path, title and file name), and nothing on disk is
        // renamed here.
        val task = TaskDatabase.getInstance().getAllTasks().firstOrNull { it.getFilePath() == oldFileName } ?: return
        task.setFilePath(newFile)
        task.title = name
        task.setFileName(name)
        TaskDatabase.getInstance().updateTask(task)
    }

    /**
     * 发送分析后的视频信息
     * */
    fun postVideoInfoUpdate(newData: UpdateVideoInfoUI) {
        // LiveData.setValue must run on the main thread; loadVideoList calls this from a
        // Dispatchers.Main launch.
        mutableUpdateLiveData.value = newData
    }

    /**
     * Excludes helper files by name: names ending local_key_url.m3u8 or remote.m3u8, and names
     * starting init_video_. Every other name counts as a main file.
     */
    private fun isMainVideoFile(filePath: String): Boolean {
        val name = FileUtils.getFileName(filePath)
        if (name.endsWith("local_key_url.m3u8")) {
            return false
        }
        if (name.endsWith("remote.m3u8")) {
            return false
        }
        if (name.startsWith("init_video_")) {
            return false
        }
        return true
    }

    /**
     * The extension is lower-cased first, so CLIP.MP4 matches "mp4".
     */
    private fun isLocalVideoFormat(filePath: String): Boolean {
        val fileSuffix = FileUtils.getFileExtension(filePath).lowercase()
        return videoExtensions.contains(fileSuffix)
    }

    /**
     * 自动匹配当前应该下载的分辨率
     * */
    private fun matchCurrentResolution(format: VideoFormat) {
        // Example: "720p" gives 720. A label that is still not a number after removing "p", such
        // as "auto", throws and falls back to the smaller side.
        val resolutionStr = format.resolution
        if (resolutionStr != null) {
            try {
                format.resolutionValue = resolutionStr.replace("p", "").toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                setupDefaultResolution(format)
            }
        } else {
            setupDefaultResolution(format)
        }
    }

    /**
     * 默认取宽高中较小的值
     * */
    private fun setupDefaultResolution(format: VideoFormat) {
        // A missing side counts as 0.0, so the result is 0. Example: 1280 by 720 gives 720.
        val videoWidth = format.width ?: 0.0
        val videoHeight = format.height ?: 0.0
        format.resolutionValue = videoWidth.coerceAtMost(videoHeight).toInt()
    }

    /**
     * Works only while durationCopy is -1.0 and then sets it, so a second call returns the object
     * untouched. The first pass keeps formats whose URL contains a video extension. If none match,
     * every format is used. Both passes drop URLs starting with an excluded prefix.
     */
    private fun normalizeFormats(
        videoInfo: VideoInfo
    ): VideoInfo {
        // 是否已处理过数据，防止重复处理
        if (videoInfo.durationCopy == -1.0) {
            val localList = mutableListOf<VideoFormat>()
            val cacheList = mutableListOf<VideoFormat>()
            // A null duration is stored as 0.0, which also stops the -1.0 check from passing
            // again.
            val durationSeconds = videoInfo.duration ?: 0.0

            videoInfo.formats?.forEach { format ->
                for (videoExt in videoExtensions) {
                    // This is a substring test, not an extension test, so "mp4" anywhere in the
                    // URL, for example in its query, matches. The break stops at the first match,
                    // so each format is scored and added at most once, even when its prefix
                    // excludes it.
                    if (format.url?.contains(videoExt) == true) {
                        // 匹配该媒体可用分辨率
                        matchCurrentResolution(format)
                        if (!excludedUrlPrefixes.any { format.url?.startsWith(it) == true }) {
                            cacheList.add(format)
                        }
                        break
                    }
                }
            }

            // 未找到可缓存的内容，则采用原视频解析结果
            if (cacheList.isEmpty()) {
                // Fallback pass: every format gets a resolution value, including those whose URL
                // matched no extension.
                videoInfo.formats?.forEach { format ->
                    matchCurrentResolution(format)
                    // 过滤被排除前缀的链接
                    if (!excludedUrlPrefixes.any { format.url?.startsWith(it) == true }) {
                        cacheList.add(format)
                    }
                }
            }

            // 按分辨率从高到低排序
            val sortedCacheList = cacheList.sortedByDescending { it.resolutionValue }

            // The lists are appended, not replaced; the -1.0 guard above keeps repeated calls from
            // adding duplicates.
            videoInfo.formatsCopy.addAll(sortedCacheList)
            videoInfo.localFormats.addAll(localList)
            videoInfo.durationCopy = durationSeconds
            videoInfo.isHandle = true
        }
        return videoInfo
    }

    /**
     * Runs on the IO dispatcher and deletes records with state -1 or 0 to 3. State 4 is kept here,
     * unlike removeFailedRecords.
     */
    fun removeStaleRecords() {
        viewModelScope.launch(Dispatchers.IO) {
            TaskDatabase.getInstance().queryAllTasks {
                deleteStaleRecords(it)
            }
        }
    }

    private fun deleteStaleRecords(list: List<DownloadTaskInfo>) {
        list.forEach { task ->
            val status = task.getState()
            // Example: states -1, 2 and 3 are deleted; 4 and 5 stay.
            if (status == -1 || status in 0..3) {
                TaskDatabase.getInstance().deleteTask(task)
            }
        }
    }

    /**
     * 删除未完成及失败的任务记录
     * */
    fun removeFailedRecords() {
        // 该方法不修改任何页面上的内容
        viewModelScope.launch(Dispatchers.IO) {
            TaskDatabase.getInstance().queryAllTasks {
                deleteFailedRecords(it)
            }
        }
    }

    /**
     * 删除未下载完成的数据
     * */
    private fun deleteFailedRecords(list: List<DownloadTaskInfo>) {
        list.forEach { task ->
            val status = task.getState()
            // This range also covers state 4, so records kept by deleteStaleRecords are deleted
            // here.
            if (status == -1 || status in 0..4) {
                TaskDatabase.getInstance().deleteTask(task)
            }
        }
    }

    /**
     * 链接不为空
     * */
    fun isNonEmpty(url: String?) = !url.isNullOrEmpty()

    /**
     * 地址栏输入：空白内容无效
     * */
    fun isValidInput(input: String?) = !input.isNullOrBlank()

    /**
     * 带 http(s) 协议或形如域名/IP 地址的输入视为网址，其余视为搜索词
     * */
    fun isUrl(input: String): Boolean {
        val text = input.trim()
        return URLUtil.isNetworkUrl(text) || Patterns.WEB_URL.matcher(text).matches()
    }

    /**
     * 没有协议的网址补上 https://
     * */
    fun formatUrl(url: String): String {
        val text = url.trim()
        return if (URLUtil.isNetworkUrl(text)) text else "https://$text"
    }


    /**
     * 二次过滤机制，防止有特殊链接逃过黑名单
     * */
    fun isNotBlockedUrl(url: String): Boolean {
        // Substring match on the lower-cased URL, so a listed domain anywhere, including the path
        // or query, blocks it.
        val blockList = UrlAllowlist.getYoutubeDomains()
        val lowercaseUrl = url.lowercase()
        return !blockList.any { domain ->
            lowercaseUrl.contains(domain)
        }
    }

    /**
     * 针对可下载媒体类型进行识别
     * */
    fun isSupportedUrl(url: String): Boolean {
        return UrlValidator.isSupported(url)
    }

    /**
     * WebView 对页面进行分析
     * */
    suspend fun analyzeWebPage(
        url: String?,
        requestCount: Long,
        web: WebView?,
    ) {
        // Every early return ends the pass quietly. A null WebView, a superseded request, an
        // empty, unsupported or blocked URL all post nothing.
        if (web == null) return

        // 已被新请求取代
        if (requestCount != latestRequestId) return

        // 是否存在网页链接
        val url = if (isNonEmpty(url)) {
            if (!isSupportedUrl(url!!)) {
                // 不支持的链接不做分析
                return
            }
            // 对黑名单进行过滤处理
            if (isNotBlockedUrl(url)) {
                url
            } else {
                return
            }
        } else {
            return
        }

        // 已被新请求取代
        if (requestCount != latestRequestId) return

        // A new one-slot channel for each pass. The callback sends 0 for MISS and -1 for ERROR.
        // Otherwise it sends 1, only after pageAnalyzer holds the list.
        analysisChannel = Channel<Int>(1)

        // WebView 拦截监听
        withContext(Dispatchers.Main) {
            // The bridge is driven on the main thread because it works on the WebView. The
            // callback launches a coroutine because send suspends.
            WebPageSpiderBridge.spiderPage(web) { spiderState, list ->
                viewModelScope.launch {
                    if (spiderState == WebPageSpiderEnum.MISS) {
                        analysisChannel!!.send(0)
                    } else if (spiderState == WebPageSpiderEnum.ERROR) {
                        analysisChannel!!.send(-1)
                    } else {
                        pageAnalyzer.applyUpdates(list!!)
                        // 数据保存到 PageStateManager 后再通知
                        analysisChannel!!.send(1)
                    }
                }
            }
        }

        // Captured locally, because a newer pass may replace analysisChannel while this one waits
        // to receive.
        val channel = analysisChannel!!

        // Suspends until the callback reports. MISS (0) and ERROR (-1) do not stop the pass; only
        // -2 does.
        val analysisState = channel.receive()
        if (requestCount != latestRequestId) return
        // -2 时停止分析
        if (analysisState == -2) return

        var urlType = WebPageTypeEnum.UNKNOWN_TYPE
        withContext(Dispatchers.Main) {
            // On a superseded request the block exits early, and urlType stays UNKNOWN_TYPE.
            if (requestCount != latestRequestId) return@withContext
            urlType = WebPageSpiderBridge.resolvePageType(web.url ?: "")
        }

        // Analyzer items are used only when cached pages exist and their snapshot changed.
        // Otherwise only the page URL itself is resolved.
        val isCached = pageAnalyzer.checkHasPages()
        val hasNewData = isCached && pageAnalyzer.checkSnapshotChanged()

        when {
            hasNewData -> {
                // 已被新请求取代
                if (requestCount != latestRequestId) return
                loadVideoList(url, true, requestCount)
            }

            urlType != WebPageTypeEnum.UNKNOWN_TYPE -> {
                loadVideoList(url, false, requestCount)
            }

            else -> {
                // 已被新请求取代
                if (requestCount != latestRequestId) return
                loadVideoList(url, false, requestCount)
            }
        }

        // 已被新请求取代
        if (requestCount != latestRequestId) return
        // Unknown page types stop after one pass. Known types rescan every 500 ms by calling this
        // method again, as long as the request stays the latest.
        if (urlType == WebPageTypeEnum.UNKNOWN_TYPE) return

        delay(500)

        if (requestCount != latestRequestId) return
        analyzeWebPage(url, requestCount, web)
    }

    /**
     * Makes sure the given folder of the app exists.
     * */
    fun init(dir: String) {
        // createOrExistsDir leaves an existing folder unchanged.
        FileUtils.createOrExistsDir(dir)
    }

    fun deleteFile(path: String) {
        FileUtils.delete(path)
    }

    suspend fun deleteMediaUri(contentResolver: ContentResolver, uri: Uri): Boolean {
        return try {
            // Success means exactly one row was removed. Any exception is printed and returns
            // false.
            val r = contentResolver.delete(uri, null, null)
            r == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 查询本地视频
     * */
    fun listLocalVideos(context: Context): ArrayList<VideoFileEntity> {
        val mList = arrayListOf<VideoFileEntity>()
        // Without the media read permission (READ_MEDIA_VIDEO from API 33, READ_EXTERNAL_STORAGE
        // before), only the download folder is scanned. With it, the scanned files are inserted at
        // index 0, ahead of the MediaStore results.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!XXPermissions.isGranted(context, "android.permission.READ_MEDIA_VIDEO")) {
                mList.addAll(0, scanLocalVideos())
                return mList
            }
        } else {
            if (!XXPermissions.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                mList.addAll(0, scanLocalVideos())
                return mList
            }
        }
        mList.addAll(MediaStoreQuery.queryVideos(context))
        mList.addAll(0, scanLocalVideos())
        return mList
    }

    /**
     * 扫描本地视频数据
     * */
    fun scanLocalVideos(): List<VideoFileEntity> {
        val mList = arrayListOf<VideoFileEntity>()
        // Walks one level of subfolders under the download folder and lists the files inside each
        // one.
        FileUtils.listFilesInDir(AppUtils.getDownloadFilesDir()).forEach {
            FileUtils.listFilesInDir(it).forEach { file ->
                val picPath = file.absolutePath
                // Helper playlists and init segments are skipped, and the remaining files must
                // have a listed video extension.
                if (isMainVideoFile(picPath)) {
                    if (isLocalVideoFormat(picPath)) {
                        val size = FileUtils.getLength(file.absolutePath)
                        val date = file.lastModified()
                        val resolution = MediaMetadataUtils.instance.getResolutionLabel(file.absolutePath)
                        val duration = MediaMetadataUtils.instance.getFormattedDuration(file.absolutePath)
                        val dateString = DateFormatter.format(date, DateFormatter.getFormat("yyyy-MM-dd"))
                        val name = FileUtils.getFileName(file.absolutePath)

                        // Scanned files get id -1, which marks them as plain files rather than
                        // MediaStore items.
                        mList.add(
                            VideoFileEntity(
                                picPath,
                                -1L,
                                name,
                                size,
                                date,
                                resolution,
                                duration,
                                dateString
                            )
                        )
                    }
                }
            }
        }
        // Returns a reversed copy, so the last file collected comes first.
        return mList.reversed()
    }

    fun buildVideoFileEntity(filePath: String): VideoFileEntity {
        val picFile = File(filePath)
        val size = FileUtils.getLength(picFile.absolutePath)
        val date = picFile.lastModified()
        val resolution = MediaMetadataUtils.instance.getResolutionLabel(picFile.absolutePath)
        val duration = MediaMetadataUtils.instance.getFormattedDuration(picFile.absolutePath)
        val sdf = DateFormatter.getFormat("yyyy-MM-dd")
        val dateString = DateFormatter.format(date, sdf)
        // Download-folder paths always get id -1.
        val isDirectoryStart = filePath.startsWith(AppUtils.getDownloadFilesDir())
        if (isDirectoryStart) {
            val name = FileUtils.getFileName(filePath)
            return VideoFileEntity(
                filePath,
                -1L,
                name,
                size,
                date,
                resolution,
                duration,
                dateString
            )
        } else {
            // For other paths, the id of the VideoFragment.sharedVideos entry with the same path
            // is used. If no entry matches, the code falls through to id -1 below.
            VideoFragment.sharedVideos.forEach {
                if (it.path == filePath) {
                    val uriId = it.id
                    val name = FileUtils.getFileName(filePath)
                    return VideoFileEntity(
                        filePath,
                        uriId,
                        name,
                        size,
                        date,
                        resolution,
                        duration,
                        dateString
                    )
                }
            }
        }
        val name = FileUtils.getFileName(filePath)
        return VideoFileEntity(
            filePath,
            -1L,
            name,
            size,
            date,
            resolution,
            duration,
            dateString
        )
    }

    // MediaStore 版重命名
    suspend fun renameMediaUri(name: String, contentResolver: ContentResolver, uri: Uri): Boolean {
        return try {
            // The name is written as given, with no extension added (unlike renameVideoFile), and
            // the MIME type is sent back unchanged from the resolver.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$name")
                put(MediaStore.MediaColumns.MIME_TYPE, contentResolver.getType(uri))
            }
            // Success means exactly one row was updated. Any exception is printed and returns
            // false.
            contentResolver.update(uri, values, null, null) == 1
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
