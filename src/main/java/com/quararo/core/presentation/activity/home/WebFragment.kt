/*
 * Runs a WebView browser page and finds the videos on each page it loads. The WebView clients call
 * checkUrlChanged on title and progress updates. When the address is new, checkUrlChanged resets
 * the download controls, saves history and asks homeViewModel to analyze the page; onVideoInfo
 * then fills videoList and turns on the download button, but only for the newest request id. The
 * user opens a bottom sheet of detected videos, picks a quality in a popup, and downloads or plays
 * an entry. Menu buttons and the event observers registered in onCreateHook handle navigation,
 * tabs, history and the return to the parent's home page.
 */
package com.quararo.core.presentation.activity.home

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.util.Consumer
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.databinding.TwoBsdialogWebVideoInfoBinding
import com.quararo.core.databinding.TwoPageWebBinding
import com.quararo.core.databinding.TwoPopuSelectVideoinfoBinding
import com.quararo.core.databinding.TwoPopuWebMenuBinding
import com.quararo.core.domain.data.UpdateVideoInfoUI
import com.quararo.core.domain.video.VideoInfo
import com.quararo.core.presentation.activity.help.HelpActivity
import com.quararo.core.presentation.activity.history.HistoryActivity
import com.quararo.core.presentation.activity.history.TabActivity
import com.quararo.core.presentation.activity.member.MemberActivity
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.quararo.core.presentation.activity.start.IntroduceActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BannerAdController
import unnamed.BasePopup
import unnamed.DialogFactory
import unnamed.DownloadTaskInfo
import unnamed.FileHashing
import unnamed.DebugLog
import unnamed.PageScripts
import unnamed.PageStateManager
import unnamed.PaymentState
import unnamed.RemoteConfigManager
import unnamed.ShareHelper
import unnamed.TaskDatabase
import unnamed.UrlValidator
import unnamed.WebHistory
import unnamed.WebPageSpiderBridge
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

/**
 * Uses layout two_page_web. The view binding delegate is copied into the nullable binding field in
 * initViews, and onDestroyViewHook sets that field back to null.
 */
class WebFragment : CommonFragment(R.layout.two_page_web) {

    /**
     * Holds the video list sheet created by showVideoListDialog. showQualityPopup reads this
     * sheet's binding to refresh the row whose quality changed.
     */
    private var bottomSheet: BaseBottomSheetDialogFragment? = null

    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * The last address accepted by checkUrlChanged. It is emptied when PageStateManager takes over
     * a page, so a later callback for the same address runs the checks again.
     */
    private var currentUrl = ""
    private var adBanner: BannerAdController? = null    // banner ad wrapper for the web page.

    /**
     * Set to 2 after the user submits text in the address bar. checkUrlChanged copies a newly
     * loaded address into the edit text unless this is 3.
     */
    private var searchMode = 1
    /**
     * The analysis coroutine started by updateCurrentUrl. It is kept so the next address change
     * can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * The address most recently sent for analysis. checkUrlChanged empties it on every new
     * address, so updateCurrentUrl treats that address as not yet analyzed.
     */
    private var pendingUrl = ""
    private var videoUrl = ""
    private var returningFromBack: Boolean = false      // true while switching back to the home page is still pending.
    /**
     * The menu's backward button uses this list from the front: it loads index 0 and then removes
     * it. The field is public and not private to this class.
     */
    var backHistory: CopyOnWriteArrayList<WebHistory> = CopyOnWriteArrayList()
    /**
     * The videos detected for the current page. onVideoInfo replaces the contents, and the
     * download button and the list sheet read them.
     */
    private var videoList = ArrayList<VideoInfo>()

    private val _binding: TwoPageWebBinding by viewBinding(TwoPageWebBinding::bind)
    /**
     * Nullable copy of the binding used everywhere else. Callbacks that arrive after
     * onDestroyViewHook find null here, so their null-safe calls do nothing.
     */
    var binding: TwoPageWebBinding? = null


    companion object {
        private val TAG: String = WebFragment::class.java.simpleName
        fun getTagName(): String {
            return TAG
        }


        /**
         * Stored in the companion, so all instances of this fragment share one value.
         */
        private var pageType = 0
        fun setPageType(type: Int) {
            pageType = type
        }
    }


    /* 清空界面 */
    private fun clearWebPage() {
        // Loading an empty address blanks the WebView. The page analyzer is cleared in a
        // coroutine, and the navigation bar is shown again because scrolling may have hidden it.
        binding?.webView?.loadUrl("")
        lifecycleScope.launch {
            homeViewModel.pageAnalyzer.clearAll()
        }
        binding?.navigation?.visibility = View.VISIBLE
    }

    // 解析当前加载的 url
    private fun updateCurrentUrl() {
        // Analysis starts only when the WebView's address differs from pendingUrl, so the many
        // progress and title callbacks for one page start it once.
        val url = binding?.webView?.url ?: ""
        if (pendingUrl != url) {
            // lifecycleScope starts this coroutine at once on the main thread, so the id is bumped
            // before the IO job below reads it. For example, if the id was 4 it becomes 5, the new
            // job captures 5, and results tagged 4 no longer match.
            lifecycleScope.launch {
                // Bumping the id makes any result still coming for the previous page stale,
                // because onVideoInfo drops results whose requestId differs from the latest id.
                homeViewModel.latestRequestId = homeViewModel.latestRequestId + 1
                homeViewModel.analysisChannel?.send(-2)
                loadJob?.cancel() // 取消之前的解析任务
            }
            // Runs on the IO dispatcher. It records the id and pendingUrl, then passes the address
            // and the WebView to analyzeWebPage. Results reach onVideoInfo through
            // homeViewModel.updateLiveData, which onCreateHook observes.
            loadJob = lifecycleScope.launch(Dispatchers.IO) {
                val requestId = homeViewModel.latestRequestId
                pendingUrl = url
                homeViewModel.analyzeWebPage(url, requestId, binding?.webView)
            }
        }
    }


    // 返回上一个Web Fragment
    fun dismissWeb(){
        binding?.editText?.let {
            KeyboardUtils.hideSoftInput(it)
        }
        returningFromBack = true
        val switched = (parentFragment as? BrowserFragment)?.selectPage(0, false) ?: false
        clearWebPage()
        if (switched) {
            // The parent switched the page itself.
            returningFromBack = false
        }
    }

    /* 根据广告配置和购买状态执行回调 */
    private fun runAfterHomeAd(consumer: Consumer<Int>) {
        lifecycleScope.launch {
            // An ad is shown only when the remote in9 flag is on and the user has not purchased;
            // either check alone turns showAd off. The decision and the consumer are passed to
            // adGateCoroutine on the main dispatcher.
            var showAd = true
            if (!RemoteConfigManager.adConfig.ad_chance!!.in9!!) {
                showAd = false
            }
            if (PaymentState.isPurchased()) {
                showAd = false
            }
            withContext(Dispatchers.Main) {
                adGateCoroutine(showAd, this@WebFragment, consumer)
            }
        }
    }

    /* 根据标签页广告配置和购买状态执行回调 */
    private fun runAfterTabAd(consumer: Consumer<Int>) {
        lifecycleScope.launch {
            // Same gate as runAfterHomeAd, but it reads the in10 flag and passes its result to
            // showAdThenAccept.
            var showAd = true
            if (!RemoteConfigManager.adConfig.ad_chance!!.in10!!) {
                showAd = false
            }
            if (PaymentState.isPurchased()) {
                showAd = false
            }
            withContext(Dispatchers.Main) {
                showAdThenAccept(showAd, consumer)
            }
        }
    }

    /* 页面地址变化时更新状态 */
    private fun checkUrlChanged(view: WebView?) {
        // onReceivedTitle and onProgressChanged call this many times per page. Comparing with
        // currentUrl lets only the first callback for a new address do the work below.
        val url = view?.url ?: ""
        try {
            if (url.isNotEmpty() && currentUrl != url) {
                if (searchMode != 3) {
                    // In every mode except 3, the address bar follows the page, for example after
                    // a redirect or a link tap.
                    binding?.editText?.setText(url)
                }
                currentUrl = url
                pendingUrl = ""
                lifecycleScope.launch {
                    homeViewModel.pageAnalyzer.clearAll()
                }
                videoUrl = ""
                // The download button stays dimmed and disabled until onVideoInfo reports at least
                // one video for the new request.
                binding?.downloadGroup?.isEnabled = false
                binding?.downloadGroup?.alpha = 0.5f
                binding?.count?.visibility = View.GONE
                // TikTok pages go to their own PageStateManager check. If either check returns
                // true, currentUrl is emptied and the method returns before history and analysis,
                // so the next callback for that address tries again.
                if (isTikTokUrl(url)) {
                    if (PageStateManager.checkTikTokPage(binding?.webView, url)) {
                        currentUrl = ""
                        return
                    }
                } else {
                    if (PageStateManager.checkPage(binding?.webView, url)) {
                        currentUrl = ""
                        return
                    }
                }
                saveToHistory(view)
                updateCurrentUrl()
            }
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, so the WebView callback that called this
            // method still finishes.
            e.printStackTrace()
        }
    }

    private fun isTikTokUrl(url: String): Boolean {
        return url.startsWith("https://www.tiktok.com/")
    }

    /* 保存网页到历史 */
    private fun saveToHistory(view: WebView?) {
        val url = view?.url ?: ""
        // Empty addresses and about:blank are never saved to history.
        if (url.isEmpty() || url == "about:blank"){
            return
        }
        var title = view?.title ?: ""
        if (title.isEmpty()){
            // A page with no title is saved with its address as the title.
            title = url
        }
        // A file location under filesDir/WebPage, named by the current time in milliseconds. It is
        // passed to HistoryAddCollector together with the favicon.
        val path = requireContext().filesDir.absolutePath + "/WebPage/" + System.currentTimeMillis()
        val icon = view?.favicon
        // The address, title and favicon are read from the WebView above, on the main thread,
        // because WebView methods must be called there. Only the store collection runs on IO.
        lifecycleScope.launch(Dispatchers.IO) {
            WebHistoryStore.getAllItem(requireContext()).collect(HistoryAddCollector(url, this@WebFragment, title, icon, path))
        }
    }

    /* 搜索或者打开一个页面 */
    private fun searchOrNavigate() {
        var key = binding?.editText?.text.toString()
        val isUrlType = homeViewModel.isValidInput(key)
        // Input that isValidInput rejects is replaced by a fixed start page, not turned into a
        // search.
        if (!isUrlType){
            key = "https://www.dailymotion.com"
        }
        val isUrl = homeViewModel.isUrl(key)
        if (!isUrl){
            key = "https://www.google.com.hk/search?q=$key"
        }
        // onWebFragmentChange later loads WebsiteFragment.currentUrl, so it must hold the new key.
        WebsiteFragment.currentUrl = key
        binding?.editText?.setText(key)
        searchMode = 2
        // Only the loaded address goes through formatUrl; the edit text keeps the unformatted key.
        binding?.webView?.loadUrl(homeViewModel.formatUrl(key))
        binding?.navigation?.visibility = View.VISIBLE
    }


    /**
     * Handler for the TWO_NOTIFY_OPEN_URL_ event. It loads the value that getChangedValue returns
     * for key TWO_NOTIFY_OPEN_URL_2, and it returns without loading when that value is null or the
     * fragment is detached.
     */
    private fun openNotifiedUrl(url: String) {
        if (!isAdded) return
        // Callbacks are ignored once getLifecycleStage() reaches 9 or more. The same guard is used
        // throughout the WebView callbacks.
        if (getLifecycleStage() >= 9) return

        val resolvedUrl = getChangedValue("TWO_NOTIFY_OPEN_URL_2", url) ?: return

        binding?.webView?.loadUrl(resolvedUrl)
    }

    /* 页面刷新 */
    private fun reloadWeb(){
        binding?.webView?.reload()
    }

    /* 刷新会员状态 */
    private fun refreshVipState() {
        // Reads the purchase state in a coroutine, then switches to Main before touching views.
        // The VIP button is only ever hidden here, never shown, and bannerClearCoroutine gets the
        // flag in both cases.
        lifecycleScope.launch {
            val isVip = PaymentState.isPurchased()
            withContext(Dispatchers.Main) {
                if (isVip) {
                    binding?.vip?.visibility = View.GONE
                }
                bannerClearCoroutine(isVip, this@WebFragment)
            }
        }
    }

    /* 加载 banner 广告 */
    internal fun setupBanner() {
        // Runs only when banner1 is on and the ad frame exists. The previous controller is
        // destroyed before a new one loads into the frame, so adBanner holds one controller at a
        // time.
        if (RemoteConfigManager.adConfig.ad_chance!!.banner1!!) {
            binding?.adBannerFrame?.let { adBannerFrame ->
                adBanner?.destroy()
                adBanner = BannerAdController(requireContext())
                adBanner!!.load(adBannerFrame, "", requireActivity())
            }
        }
    }

    /*视频列表*/
    private fun showVideoListDialog() {
        val binding =
            TwoBsdialogWebVideoInfoBinding.inflate(layoutInflater)
        // The sheet is kept in bottomSheet so showQualityPopup can reach its recycler view and
        // refresh one row.
        bottomSheet = createBsDialog(
            binding,
            null,
            object : DialogFactory.BottomSheetBuilderCallback<TwoBsdialogWebVideoInfoBinding> {
                override fun onCreated(
                    bding: TwoBsdialogWebVideoInfoBinding,
                    params: BaseParams?,
                    dialog: BaseBottomSheetDialog,
                    fragment: BaseBottomSheetDialogFragment
                ) {
                    // The count is taken from videoList when the sheet is built and is not updated
                    // while the sheet is open.
                    bding.title.text = "${videoList.size} Videos Detected"
                    bding.help.setOnClickListener {
                        startIntent(IntroduceActivity.createIntent(requireContext()), 2)
                    }
                    val adapter = VideoInfoAdapter(this@WebFragment)
                    // Play button. Only entries with at least one format close the sheet and go on
                    // to playAdGate; a null or empty format list does nothing.
                    adapter.addOnItemChildClickListener(R.id.img) { adapter, view, position ->
                        logEvent("click_tc_video_play")
                        val state = adapter.getItem(position)
                        val list =  state?.formatsCopy
                        if (list?.isNotEmpty()?:false){
                            fragment.dismiss()
                            lifecycleScope.launch {
                                playAdGate(state!!)
                            }
                        }
                    }
                    // Tapping item1 opens the quality popup anchored to the tapped view.
                    // showPosition records the row so the popup can refresh it after a choice.
                    adapter.addOnItemChildClickListener(R.id.item1) { adapter, view, position ->
                        val item = adapter.getItem(position)!!
                        if (item.formatsCopy!!.size >= 1) {
                            item.showPosition = position
                            showPopuFrom(
                                "selectVideoInfo",
                                view,
                                item
                            )
                        }
                    }
                    // Download button. Like play, it goes on to downloadAdGate only when the entry
                    // has formats, and closes the sheet first.
                    adapter.addOnItemChildClickListener(R.id.download) { adapter, view, position ->
                        logEvent("click_tc_video_down")
                        val state = adapter.getItem(position)
                        val list =  state?.formatsCopy
                        if (list?.isNotEmpty()?:false){
                            fragment.dismiss()
                            lifecycleScope.launch {
                                downloadAdGate(
                                    state as VideoInfo
                                )
                            }
                        }
                    }
                    bding.recyclerView.layoutManager =
                        LinearLayoutManager(requireContext())
                    // A copy is given to the adapter, so onVideoInfo clearing and refilling
                    // videoList does not change the list shown in an open sheet.
                    val newList = ArrayList(videoList)
                    adapter.submitList(newList)
                    bding.recyclerView.adapter = adapter
                    // Adds 24 dp of spacing between the video rows.
                    bding.recyclerView.addItemDecoration(
                        RecyclerViewLinearSpaceItemDecoration.a(requireContext())
                            .b(ConvertUtils.dp2px(24f))
                            .a()
                    )
                }
            })
        bottomSheet!!.showByBindingName(getChildFM())
    }


    /* 更新标签数量 */
    private fun updateTabCount() {
        // Collects WebTabStore on IO with TabListCollector. onTabsChanged writes a list's size
        // into tabText; for example, three tabs shows "3".
        lifecycleScope.launch(Dispatchers.IO) {
            WebTabStore.getAllItem(requireContext()).collect(TabListCollector(this@WebFragment))
        }
    }


    private fun onTabsChanged(items: List<*>) {
        binding?.tabText?.text = "${items.size}"
    }

    /**
     * Reads the page's address, title and favicon and builds a new file path on the main thread.
     * It then runs CreateTabLambda on IO with the WebView and requestCode. It returns early once
     * the view is gone.
     */
    private fun openTabs(requestCode: Int) {
        if (binding == null) {
            return
        }
        val url = binding?.webView?.url?:""
        val title = binding?.webView?.title?:""
        val path = requireContext().filesDir.absolutePath + "/WebPage/" + System.currentTimeMillis()
        val icon = binding?.webView?.favicon
        val webView = binding!!.webView
        lifecycleScope.launch(Dispatchers.IO) {
            CreateTabLambda(title, icon, path, url, webView, this@WebFragment, requestCode)()
        }
    }

    /* 保存当前页面到标签 */
    private fun saveCurrentTab() {
        // Gathers the same fields as openTabs and passes them to addWebTabCoroutine, without a
        // request code. The menu's item2 calls it.
        if (binding == null) {
            return
        }
        val url = binding?.webView?.url?:""
        val title = binding?.webView?.title?:""
        val path = requireContext().filesDir.absolutePath + "/WebPage/" + System.currentTimeMillis()
        val icon = binding?.webView?.favicon
        val webView = binding!!.webView
        lifecycleScope.launch(Dispatchers.IO) {
            addWebTabCoroutine(title, icon, path, url, webView, this@WebFragment)
        }
    }

    override fun onStopHook() {
        super.onStopHook()
    }

    /**
     * Builds a download task from the format chosen by selectInfo and adds it to TaskDatabase.
     * selectInfo must be a valid index into formatsCopy.
     */
    internal fun startVideoDownload(state: VideoInfo){
        val selectInfo = state.selectInfo
        val formatVideo = state.formatsCopy[selectInfo]
        DebugLog.log("loadVideoListServer3 formatVideo.url=${formatVideo.url}")
        val info = DownloadTaskInfo(formatVideo.url)
        info.thumbnail = state.thumbnail
        val time = System.currentTimeMillis()
        var title = state.title
        // Titles longer than 20 characters are cut to 20 plus "...". Then "_" and the time are
        // appended, and the result is sanitized into the file name; for example, a 25-character
        // title keeps its first 20 characters.
        if (title.length > 20){
            title = title.substring(0,20) + "..."
        }
        title = title + "_$time"
        val fileName = UrlValidator.sanitize(title)
        info.name = fileName
        info.setFileName(fileName)
        info.createTime = time
        info.webpageUrl = state.webpageUrl
        val downloadUrl = info.url
        // Only URLs with this prefix get a domain, a page name and the item's cookies with double
        // quotes removed.
        if (downloadUrl.startsWith("https://v16-webapp-prime.tiktok.com/")) {
            info.domain = "tiktok.com"
            info.page = "foryou"
            info.cookie =
                state.cookies.replace("\"", "")
        }
        // The task id is the MD5 of the prefix plus the URL, so the same prefix and URL always
        // give the same id.
        info.setTaskId(FileHashing.md5("${info.prefix}${info.url}"))
        info.setSavePath(FileHashing.getDownloadConfig().downloadDir + "/${info.fileName}")
        info.totalSize = formatVideo.fileSize
        info.duration = state.durationCopy.toLong()
        TaskDatabase.getInstance().addTask(info)
    }

    /**
     * Opens ScreenActivity for the format chosen by selectInfo. A null item, a null format list or
     * an empty URL shows "Play Failed" and stops.
     */
    internal fun playVideo(
        item: VideoInfo?,
    ) {
        if (item == null || item.formatsCopy == null) {
            showToastSuccess("Play Failed")
            return
        }
        val url = item.formatsCopy?.get(item.selectInfo)?.url ?: ""
        if (url.isEmpty()) {
            showToastSuccess("Play Failed")
            return
        }
        val title = item.title ?: ""
        var cookies = ""
        // Cookies are passed only when present, with double quotes removed; otherwise an empty
        // string is sent.
        if (item.cookies != null && item.cookies!!.isNotEmpty()) {
            cookies = item.cookies!!.replace("\"", "")
        }
        // ScreenActivity receives 0, a URL list with one entry, the title and the cookies under
        // the DATA1 to DATA4 extras.
        val intent = ScreenActivity.createIntent(requireContext())
            .putExtra("DATA1", 0)
            .putStringArrayListExtra("DATA2", arrayListOf(url))
            .putExtra("DATA3", title)
            .putExtra("DATA4", cookies)
        startIntent(intent, 3)
    }

    // 设置WebView
    private fun setupWebView() {
        // Third-party cookies are accepted for this WebView, so embedded players can keep their
        // sessions.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding!!.webView, true)
        PageScripts.prepare()
        binding!!.webView.webViewClient = object : WebViewClient() {
            // On an error the bar is set to 1000 and hidden. The bar runs from 0 to 1000 because
            // onProgressChanged multiplies WebView progress (0 to 100) by 10.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                try {
                    binding?.progressBar?.setProgress(1000)
                    binding?.progressBar?.visibility = View.INVISIBLE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Same handling for the overload that reports an error code and a failing URL.
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                try {
                    binding?.progressBar?.setProgress(1000)
                    binding?.progressBar?.visibility = View.INVISIBLE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            // When the page finishes, the bar is filled and hidden, as on an error.
            override fun onPageFinished(view: WebView, url: String) {
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                try {
                    binding?.progressBar?.setProgress(1000)
                    binding?.progressBar?.visibility = View.INVISIBLE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Each new page resets the bar to 0 and shows it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                try {
                    binding?.progressBar?.setProgress(0)
                    binding?.progressBar?.visibility = View.VISIBLE
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // Every link opens in this same WebView, and true is returned so the WebView does not
            // load it a second time. When the fragment is detached or its stage is 9 or more, true
            // is returned without loading, which blocks the navigation.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!isAdded){
                    return true
                }
                if (getLifecycleStage() >= 9) {
                    return true
                }
                view.loadUrl(url)
                return true
            }
        }


        binding!!.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onJsAlert(
                arg0: WebView,
                arg1: String,
                arg2: String,
                arg3: JsResult
            ): Boolean {
                return super.onJsAlert(null, arg1, arg2, arg3)
            }

            override fun onJsConfirm(
                arg0: WebView,
                arg1: String,
                arg2: String,
                arg3: JsResult
            ): Boolean {
                return super.onJsConfirm(arg0, arg1, arg2, arg3)
            }

            // A title change also means the page may have a new address, so checkUrlChanged runs
            // here as well.
            override fun onReceivedTitle(webView: WebView, s: String) {
                super.onReceivedTitle(webView, s)
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                checkUrlChanged(webView)
            }

            // Progress is scaled to the bar's 0 to 1000 range; for example, 45 becomes 450. The
            // address check also runs on every progress step.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (!isAdded){
                    return
                }
                if (getLifecycleStage() >= 9) {
                    return
                }
                binding?.progressBar?.setProgress(newProgress * 10)
                checkUrlChanged(view)
            }

            override fun onHideCustomView() {
            }

            override fun onShowCustomView(
                view: View,
                customViewCallback: WebChromeClient.CustomViewCallback
            ) {

            }
        }

        // Renders the WebView on a hardware layer.
        binding!!.webView.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        val webSettings = binding!!.webView.getSettings()
        // 可以访问文件
        webSettings.setAllowFileAccess(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        webSettings.setSupportMultipleWindows(false)
        // A wide viewport together with overview mode fits pages to the screen width, and built-in
        // zoom stays usable without the on-screen zoom buttons.
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        // 启用JavaScript
        webSettings.javaScriptEnabled = true

        webSettings.domStorageEnabled = true

        WebPageSpiderBridge.probeAndroidBridge(binding!!.webView) { list ->
        }
    }

    /* 设置触摸监听 */
    private var scrollStartY = 0f
    /**
     * Compares each move with the y value saved on ACTION_DOWN. A finger that moves down hides the
     * navigation bar, and one that moves up shows it; for example, down at 300 and a move to 320
     * gives +20 and hides it. Returning false leaves the touch to the WebView, so scrolling still
     * works.
     */
    private fun setupTouchListener() {
        binding!!.webView.setOnTouchListener { v, event ->
            if (!isAdded){
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scrollStartY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.y - scrollStartY
                    if (deltaY > 0 && binding?.navigation?.visibility == View.VISIBLE) {
                        binding?.navigation?.visibility = View.GONE
                    } else if (deltaY < 0 && binding?.navigation?.visibility == View.GONE) {
                        binding?.navigation?.visibility = View.VISIBLE
                    }
                }
            }
            false
        }
    }

    override fun setupData() {
        super.setupData()
    }

    override fun onViewsReady() {
    }

    override fun onDestroyViewHook() {
        super.onDestroyViewHook()
        // The banner is kept in adBanner so that it can be destroyed when replaced and here along
        // with the view.
        adBanner?.destroy() // 销毁 banner
        binding = null // Avoid memory leaks
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    /**
     * Tries again a return to home that dismissWeb could not finish, then clears the flag.
     * dismissWeb sets the flag again if the switch fails again.
     */
    override fun onResumeHook() {
        super.onResumeHook()
        if (returningFromBack) {
            dismissWeb()
        }
        returningFromBack = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun onMenuClick(it: View){
        val binding =
            TwoPopuWebMenuBinding.inflate(layoutInflater)
        val popup = createPopup(binding, null,
            object : DialogFactory.PopupBuilderCallback<TwoPopuWebMenuBinding> {
                override fun onCreated(bding: TwoPopuWebMenuBinding, params: BaseParams?, popup: BasePopup) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The forward icon is dimmed to 0.5 when there is no forward entry. The
                        // check runs on Main because canGoForward is a WebView call.
                        withContext(Dispatchers.Main) {
                            val canGoForward = this@WebFragment.binding?.webView?.canGoForward() == true
                            bding.forward.alpha = if (canGoForward) 1.0f else 0.5f
                        }
                    }
                    // With backHistory entries, the backward icon gets its highlight background;
                    // without any, the plain icon is shown and tapping it does nothing.
                    if (backHistory.isNotEmpty()){
                        bding.backwardBg.visibility = View.VISIBLE
                        bding.backward.setImageResource(R.drawable.two_web_menu_icon11)
                    }else{
                        bding.backwardBg.visibility = View.GONE
                        bding.backward.setImageResource(R.drawable.two_web_menu_icon2)
                    }
                    bding.forward.setOnClickListener{
                        lifecycleScope.launch(Dispatchers.IO) {
                            withContext(Dispatchers.Main) {
                                val webView = this@WebFragment.binding?.webView
                                if (webView != null && webView.canGoForward()) {
                                    popup.dismiss()
                                    webView.goForward()
                                }
                            }
                        }
                    }
                    bding.backward.setOnClickListener {
                        // Each tap loads the first entry and then removes it, so repeated taps go
                        // through the list in order.
                        if (backHistory.isNotEmpty()){
                            popup.dismiss()
                            val url = backHistory[0].url
                            this@WebFragment.binding?.webView?.loadUrl(url)
                            backHistory.removeAt(0)
                        }
                    }
                    bding.refresh.setOnClickListener {
                        popup.dismiss()
                        reloadWeb()
                    }
                    bding.item2.setOnClickListener {
                        popup.dismiss()
                        saveCurrentTab()
                    }
                    bding.item3.setOnClickListener {
                        popup.dismiss()
                        startIntent(HistoryActivity.createIntent(requireContext()), 1)
                    }
                    bding.item4.setOnClickListener {
                        popup.dismiss()
                        val url = this@WebFragment.binding?.webView?.url
                        // Shares the current address as plain text with request code 9002; a null
                        // address is shared as an empty string.
                        ShareHelper.Builder(requireActivity())
                            .setContentType("text/plain")
                            .setDirectShare(false)
                            .setTitle("Share Url")
                            .setText(url.orEmpty())
                            .setRequestCode(9002)
                            .setShareListener(NoOpPopupListener()).build().share()
                    }
                    bding.item5.setOnClickListener {
                        popup.dismiss()
                        startIntent(HelpActivity.createIntent(requireContext()))
                    }
                    // Home item: goes through the same ad gate and dismissWeb call as the home
                    // icon.
                    bding.item6.setOnClickListener {
                        popup.dismiss()
                        logEvent("click_web_home")
                        runAfterHomeAd {
                            dismissWeb()
                        }
                    }
                }
            })
        popup.showAsDropDown(this@WebFragment.binding?.menu)
    }

    // 选择不同质量的视频
    private fun showQualityPopup(it: View, item:VideoInfo) {
        val binding =
            TwoPopuSelectVideoinfoBinding.inflate(layoutInflater)
        val popup = createPopup(binding, null,
            object : DialogFactory.PopupBuilderCallback<TwoPopuSelectVideoinfoBinding> {
                override fun onCreated(
                    bding: TwoPopuSelectVideoinfoBinding,
                    params: BaseParams?,
                    popup: BasePopup
                ) {
                    val recyclerView = bding.recyclerView
                    val layoutmanager =
                        LinearLayoutManager(requireContext())
                    // 设置 RecyclerView 的布局管理器
                    recyclerView.layoutManager = layoutmanager
                    // The adapter gets the item inside a Ref, so it reads the same VideoInfo whose
                    // selectInfo this popup changes.
                    val adapter = VideoListAdapter(Ref.ObjectRef<VideoInfo>().apply { element = item })
                    // Choosing a row stores its position in selectInfo, which playVideo and
                    // startVideoDownload later use as an index into formatsCopy. It then refreshes
                    // the row at showPosition in the open sheet, if there is one.
                    adapter.setOnItemClickListener {
                            adapter, view, position ->
                        item.selectInfo = position
                        val recyler = (bottomSheet?.getBinding() as TwoBsdialogWebVideoInfoBinding?)?.recyclerView
                        if (recyler != null){
                            recyler.adapter?.notifyItemChanged(item.showPosition)
                        }
                        popup.dismiss()
                    }
                    try {
                        // If the list cannot be set, the exception is printed and the popup shows
                        // no adapter.
                        adapter.submitList(item.formatsCopy)
                        recyclerView.adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        popup.showAsDropDown(it)
    }

    /**
     * 嗅探到的视频信息
     */
    private fun onVideoInfo(it: UpdateVideoInfoUI) {
        // Only results from the newest analysis request are applied. Older ones arrive with a
        // smaller requestId and are ignored, so a slow parse of a previous page cannot
        // overwrite the list for the current one.
        if (it.requestId == homeViewModel.latestRequestId){
            // The list is replaced even when the new result is empty. Only a non-empty result
            // changes the download button.
            videoList.clear()
            videoList.addAll(it.newList)
            if (videoList.isNotEmpty()){
                if (!isAdded){
                    return
                }
                if (it.requestId != homeViewModel.latestRequestId){
                    return
                }
                // Turns on the button and shows the count; for example, three videos show "3".
                binding?.downloadGroup?.isEnabled = true
                binding?.downloadGroup?.alpha = 1.0f
                binding?.count?.text = "${videoList.size}"
                binding?.count?.visibility = View.VISIBLE
            }else{
                if (!isAdded){
                    return
                }
                if (it.requestId != homeViewModel.latestRequestId){
                    return
                }
            }
        }
    }

    /**
     * Chooses a popup by type. "menu" opens the overflow menu. "selectVideoInfo" needs a VideoInfo
     * item and returns quietly when the item is null or of another type, because the failed cast
     * is caught.
     */
    override fun showPopuFrom(type: String, view: View, item: Any?) {
        super.showPopuFrom(type, view, item)
        if (type == "menu") {
            onMenuClick(view)
        } else if (type == "selectVideoInfo") {
            var videoInfo: VideoInfo? = null
            try {
                videoInfo = item!! as VideoInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (videoInfo == null) {
                return
            }
            showQualityPopup(view,videoInfo)
        }
    }

    /**
     * The "videoInfo" sheet is the only type handled here; the download button requests it.
     */
    override fun showBsDialogFrom(type: String, item: Any?) {
        super.showBsDialogFrom(type, item)
        if (type == "videoInfo") {
            logEvent("tc_video_page")
            showVideoListDialog()
        }
    }


    override fun initViews() {
        // binding must be set first, because every setup step below reads it, several of them
        // through "!!".
        binding = _binding
        setupWebView()
        setupTouchListener()
        updateTabCount()
        refreshVipState()
    }


    /**
     * updateLiveData is observed with the fragment itself as owner, so results can arrive after
     * onDestroyViewHook has cleared binding. The null-safe view calls then do nothing.
     */
    override fun onCreateHook() {
        super.onCreateHook()
        observeEvent("TWO_GOOGLE_PLAY_PAYMENT_REFRESH_", Observer<String> { onPaymentRefresh(it) })
        homeViewModel.updateLiveData.observe(this, Observer { onVideoInfo(it) })
        observeStickyEvent("TWO_WEB_FRAGMENT_CHANGE_", Observer<String> { onWebFragmentChange(it) })
        observeEvent("TWO_ADD_NEW_TAB_", Observer<String> { onTabTitleChange(it) })
        observeEvent("TWO_SELECT_TAB_DATA_", Observer<String> { onSelectTabData(it) })
        observeEvent("TWO_WEB_HISTORY_CHANGE_", Observer<String> { onWebHistoryChange(it) })
        observeEvent("TWO_WEB_HISTORY_SELECT_", Observer<String> { loadHistoryUrl(it) })
        observeEvent("TWO_WEB_SEARCH_URL_", Observer<String> { loadSearchUrl(it) })
        observeEvent("TWO_HOME_BACK_", Observer<String> { handleHomeBack(it) })
        observeStickyEvent("TWO_NOTIFY_OPEN_URL_", Observer<String> { openNotifiedUrl(it) })
    }

    override fun setupListeners() {
        binding?.vip?.setOnClickListener {
            logEvent("click_sub")
            startIntent(
                MemberActivity.createIntent(requireContext()), 2
            )
        }
        binding?.menu?.setOnClickListener {
            showPopuFrom("menu", binding!!.menu)
        }
        binding?.tabGroup?.setOnClickListener {
            runAfterTabAd {
                openTabs(2)
            }
        }
        // Tapping download does nothing until onVideoInfo has filled videoList.
        binding?.downloadGroup?.setOnClickListener {
            logEvent("click_tc_video")
            if (videoList.isNotEmpty()){
                showBsDialogFrom("videoInfo")
            }
        }
        binding?.icon1?.setOnClickListener{
            logEvent("click_web_home")
            runAfterHomeAd {
                dismissWeb()
            }
        }
        // Only the keyboard's search action submits the address bar; other actions go on to
        // default handling.
        binding?.editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOrNavigate()
                true
            } else {
                false
            }
        }
    }

    private fun onPaymentRefresh(msg: String){
        refreshVipState()
    }

    private fun onWebFragmentChange(it: String) {
        // A null value from getChangedValue stops the handler. Otherwise the address shared in
        // WebsiteFragment.currentUrl is shown and loaded.
        if (getChangedValue("TWO_WEB_FRAGMENT_CHANGE_", it) == null) {
            return
        }
        binding?.editText?.setText(WebsiteFragment.currentUrl)
        binding?.webView?.loadUrl(WebsiteFragment.currentUrl)
    }

    private fun onTabTitleChange(it: String) {
        binding?.tabText?.text = it
    }

    private fun onSelectTabData(it: String) {
        // No selected tab, or a tab with status 0, blanks the page. Otherwise the tab's address is
        // put in the address bar and loaded. The event string itself is not read.
        if (TabActivity.getSelectedTab() == null || TabActivity.getSelectedTab()!!.status == 0){
            clearWebPage()
        }else{
            binding?.editText?.setText(TabActivity.getSelectedTab()!!.url)
            binding?.webView?.loadUrl(TabActivity.getSelectedTab()!!.url)
        }
    }

    private fun onWebHistoryChange(data: String) {
        // "all" wipes the whole history. Any other value is passed to removeHistoryItemCoroutine as
        // the entry to delete.
        if (data == "all") {
            lifecycleScope.launch(Dispatchers.IO) {
                clearHistoryCoroutine(this@WebFragment)
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                removeHistoryItemCoroutine(data, this@WebFragment)
            }
        }
    }

    private fun loadHistoryUrl(it: String){
        binding?.webView?.loadUrl(it)
    }

    private fun loadSearchUrl(url: String) {
        binding?.webView?.loadUrl(url)
    }

    private fun handleHomeBack(it: String) {
        // Acts only on "1" while the parent shows page 1, and && skips the parent cast for any
        // other value. It goes back in the WebView's history when it can; otherwise it goes
        // through the home ad gate and leaves the page.
        if (it == "1" && (parentFragment as BrowserFragment).getCurrentPage() == 1) {
            if(binding?.webView?.canGoBack() == true){
                binding?.webView?.goBack()
            }else{
                logEvent("click_web_home")
                runAfterHomeAd {
                    dismissWeb()
                }
            }
        }
    }
}
