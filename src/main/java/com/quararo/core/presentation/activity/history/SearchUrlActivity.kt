/*
 * Lets the user type an address or search term, or pick one from saved web history. The history
 * flow from WebHistoryStore is collected on an IO coroutine, and each emitted list is switched
 * onto the main thread, added to the shared history list the adapter shows, and followed by an
 * empty-state refresh. Picking, deleting, clearing and searching each pass their outcome to
 * saveString under a TWO_WEB_ key. Picking and searching then finish the screen.
 */
package com.quararo.core.presentation.activity.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.databinding.TwoPageSearchUrlBinding
import com.quararo.core.presentation.activity.home.HomeViewModel
import com.quararo.core.presentation.activity.home.WebsiteFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import unnamed.ActivityViews
import unnamed.WebHistory

class SearchUrlActivity : CommonActivity(R.layout.two_page_search_url) {
  /**
   * The binding is built from the activity's root view, so it is only usable after the layout set
   * through the constructor is inflated.
   */
  private val binding: TwoPageSearchUrlBinding by viewBinding { activity: Activity ->
    TwoPageSearchUrlBinding.bind(ActivityViews.findRootView(activity))
  }
  @OptIn(KoinInternalApi::class)
  private val mViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
    resolveViewModel(
      HomeViewModel::class,
      viewModelStore,
      extras = defaultViewModelCreationExtras,
      qualifier = null,
      scope = getKoinScope(),
      parameters = null
    )
  }
  /**
   * Backs the adapter, so every change here has to be followed by a notify call and
   * updateEmptyState to keep the list and empty view in step.
   */
  private val history = mutableListOf<WebHistory>()
  private var adapter: BaseQuickAdapter<WebHistory, QuickViewHolder>? = null

  companion object IntentFactory {
    fun createIntent(context: Context): Intent {
      return Intent(context, SearchUrlActivity::class.java)
    }
  }

  override fun initViews() {
    initListRecycler()
    updateEmptyState()
    // Show the keyboard once the page has been laid out
    binding.editText.postDelayed({
      if (!isFinishing) KeyboardUtils.showSoftInput(binding.editText)
    }, 300)
  }

  private fun initListRecycler() = with(binding) {
    // Drops an earlier spacing decoration so repeated setup does not stack gaps between rows.
    if (recyclerView.itemDecorationCount > 0) {
      recyclerView.removeItemDecorationAt(0)
    }
    recyclerView.layoutManager = LinearLayoutManager(this@SearchUrlActivity)
    adapter = object : BaseQuickAdapter<WebHistory, QuickViewHolder>() {
      override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WebHistory?) {
        holder.setText(R.id.title, item?.title)
          .setText(R.id.subTitle, item?.url)
      }

      override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.two_item_history_view, parent)
      }
    }.apply {
      addOnItemChildClickListener(R.id.delete) { _, _, position ->
        val item = getItem(position)
        // The row goes from the shared list, so the adapter and the empty view are refreshed next.
        history.remove(item)
        notifyDataSetChanged()
        updateEmptyState()
        // Other screens are told which entry went away by its time, as a string.
        saveString("TWO_WEB_HISTORY_CHANGE_", item!!.time.toString())
      }
      setOnItemClickListener { _, _, position ->
        val url = getItem(position)!!.url
        // The chosen URL is stored for the caller to read after this screen finishes.
        saveString("TWO_WEB_HISTORY_SELECT_", url)
        finish()
      }
      submitList(history)
    }
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(
      RecyclerViewLinearSpaceItemDecoration.a(this@SearchUrlActivity)
        .b(ConvertUtils.dp2px(dpToPx(8f)))
        .a()
    )
  }

  private fun updateEmptyState() {
    if (history.isEmpty()) {
      binding.emptyGroup.visibility = View.VISIBLE
    } else {
      binding.emptyGroup.visibility = View.GONE
    }
  }

  /**
   * Collection starts once; later store emissions keep arriving while the activity's
   * lifecycleScope is alive.
   */
  override fun initData() {
    startCollectingHistory()
  }

  private fun startCollectingHistory() {
    // lifecycleScope cancels this collection when the activity is destroyed.
    lifecycleScope.launch(Dispatchers.IO) {
      WebHistoryStore.getAllItem(this@SearchUrlActivity)
        .collect(HistoryCollector(this@SearchUrlActivity))
    }
  }

  private class HistoryCollector(
    private val activity: SearchUrlActivity
  ) : FlowCollector<List<WebHistory>> {
    /**
     * Each list emitted by the store goes through emitHistory.
     */
    override suspend fun emit(value: List<WebHistory>) {
      emitHistory(value)
    }

    suspend fun emitHistory(value: List<WebHistory>) {
      // Views and the shared list are touched on the main thread only, since the flow is collected
      // on IO.
      withContext(Dispatchers.Main) {
        // Appends to what is already held rather than replacing it.
        activity.history.addAll(value)
        activity.adapter?.notifyDataSetChanged()
        activity.updateEmptyState()
      }
    }
  }

  override fun onCreateExtra() {
    val intent = intent
    // A missing START_TYPE extra gives 0.
    setStartType(intent.getIntExtra("START_TYPE", 0))
  }

  override fun initListeners() {
    binding.back.setOnClickListener { finish() }
    binding.all.setOnClickListener {
      history.clear()
      adapter?.notifyDataSetChanged()
      updateEmptyState()
      // The string "all" stands for clearing every entry, in place of a single entry's time.
      saveString("TWO_WEB_HISTORY_CHANGE_", "all")
    }
    binding.editText.setOnEditorActionListener { v, actionId, event ->
      when (actionId) {
        // Only the keyboard's search action is consumed; any other action returns false and is
        // left to the system.
        EditorInfo.IME_ACTION_SEARCH -> {
          logEvent("click_search")
          submitSearch()
          true
        }
        else -> false
      }
    }
  }

  private fun submitSearch() {
    val text = binding.editText.text.toString()
    // Input the view model rejects does nothing: the screen stays open and no key is saved.
    if (!mViewModel.isValidInput(text)) {
      return
    }
    // Anything that is not a URL is sent to the search engine
    val url = if (mViewModel.isUrl(text.toString())) {
      mViewModel.formatUrl(text.toString())
    } else {
      "https://www.google.com.hk/search?q=${Uri.encode(text)}"
    }
    // The shared static current URL is updated before it is saved, so both hold the same value.
    WebsiteFragment.currentUrl = url
    binding.editText.setText(url)
    KeyboardUtils.hideSoftInput(binding.editText)
    saveString("TWO_WEB_SEARCH_URL_", WebsiteFragment.currentUrl)
    finish()
  }

  override fun onPauseHook() {
    super.onPauseHook()
    // Hides the keyboard whenever the screen pauses, whether or not a search was submitted.
    KeyboardUtils.hideSoftInput(binding.editText)
  }

  override fun initComponents() {
    super.initComponents()
  }

  override fun onStartHook() {
    super.onStartHook()
  }

  override fun onStopHook() {
    super.onStopHook()
  }

  override fun onResumeHook() {
    super.onResumeHook()
  }

  override fun initImmersionBar() {
    ImmersionBar.with(this)
      .statusBarColor(R.color.two_statusbar_color)
      .navigationBarColor(R.color.two_navigation_color)
      .statusBarDarkFont(true)
      .navigationBarDarkIcon(true)
      .hideBar(BarHide.FLAG_SHOW_BAR)
      .fitsSystemWindows(true)
      .init()
  }

  override fun onDestroyHook() {
    super.onDestroyHook()
  }

  override fun onAfterCreate() {
    super.onAfterCreate()
  }
}
