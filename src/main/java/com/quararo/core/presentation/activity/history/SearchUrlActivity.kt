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
import com.blankj.utilcode.util.d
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
import kotlin.LazyThreadSafetyMode
import unnamed.DispatcherProvider
import unnamed.FlowCollector
import unnamed.WebHistory
import unnamed.activityViewBinding
import unnamed.componentScope
import unnamed.findRootView
import unnamed.launchCoroutine
import unnamed.resolveViewModel
import unnamed.runInContext

class SearchUrlActivity : CommonActivity(R.layout.two_page_search_url) {
  private val binding: TwoPageSearchUrlBinding by activityViewBinding(this) { activity: Activity ->
    TwoPageSearchUrlBinding.bind(findRootView(activity))
  }
  private val mViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
    resolveViewModel(
      HomeViewModel::class,
      viewModelStore,
      extras = defaultViewModelCreationExtras,
      qualifier = null,
      scope = componentScope(this),
      parameters = null
    )
  }
  private val history = mutableListOf<WebHistory>()
  private var adapter: BaseQuickAdapter<WebHistory, QuickViewHolder>? = null

  companion object IntentFactory {
    fun createIntent(context: Context): Intent {
      return Intent(context, SearchUrlActivity::class.java)
    }
  }

  override fun initView() {
    initListRecycler()
    updateEmptyState()
    // Show the keyboard once the page has been laid out
    binding.editText.postDelayed({
      // The activity may already be finishing within the 300 ms delay, so the keyboard is skipped
      // then.
      if (!isFinishing) KeyboardUtils.showSoftInput(binding.editText)
    }, 300)
  }

  private fun initListRecycler() = with(binding) {
    // Only the first decoration is removed, so running this again does not stack an extra spacing
    // decoration.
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
        history.remove(item)
        notifyDataSetChanged()
        updateEmptyState()
        // Other screens are told which entry went away by its id, as a string.
        postEvent("TWO_WEB_HISTORY_CHANGE_", item!!.id.toString())
      }
      setOnItemClickListener { _, _, position ->
        val url = getItem(position)!!.url
        postEvent("TWO_WEB_HISTORY_SELECT_", url)
        finish()
      }
      submitList(history)
    }
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(
      RecyclerViewLinearSpaceItemDecoration.a(this@SearchUrlActivity)
        .b(d.b(adaptSize(8f)))
        .a()
    )
  }

  private fun updateEmptyState() {
    // This is called after every list change so that the empty view follows the list.
    if (history.isEmpty()) {
      binding.emptyGroup.visibility = View.VISIBLE
    } else {
      binding.emptyGroup.visibility = View.GONE
    }
  }

  override fun initData() {
    startCollectingHistory()
  }

  /**
   * Collection is tied to lifecycleScope and stops when the activity is destroyed.
   */
  private fun startCollectingHistory() {
    launchCoroutine(
      scope = lifecycleScope,
      context = DispatcherProvider.background(),
      block = {
        WebHistoryStore.getAllItem(this@SearchUrlActivity)
          .collect(HistoryCollector(this@SearchUrlActivity))
      }
    )
  }

  private class HistoryCollector(
    private val activity: SearchUrlActivity
  ) : FlowCollector<List<WebHistory>> {
    override suspend fun emit(value: List<WebHistory>) {
      emitHistory(value)
    }

    suspend fun emitHistory(value: List<WebHistory>) {
      // The collector runs on a background dispatcher, but the list and adapter are touched on the
      // UI, so these updates switch to the main thread.
      runInContext(DispatcherProvider.main()) {
        activity.history.addAll(value)
        activity.adapter?.notifyDataSetChanged()
        activity.updateEmptyState()
      }
    }
  }

  override fun initIntentData() {
    val intent = intent
    // START_TYPE defaults to 0 when the extra is absent.
    setStartType(intent.getIntExtra("START_TYPE", 0))
  }

  override fun initListener() {
    binding.back.setOnClickListener { finish() }
    binding.all.setOnClickListener {
      history.clear()
      adapter?.notifyDataSetChanged()
      updateEmptyState()
      // The payload "all" marks a clear-all, as opposed to a single id.
      postEvent("TWO_WEB_HISTORY_CHANGE_", "all")
    }
    binding.editText.setOnEditorActionListener { v, actionId, event ->
      when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
          logEvent("click_search")
          submitSearch()
          // Returning true consumes the search action; other actions fall through to default
          // handling.
          true
        }
        else -> false
      }
    }
  }

  private fun submitSearch() {
    val text = binding.editText.text.toString()
    // Invalid input is ignored, so the page and keyboard stay as they are.
    if (!mViewModel.isInputValid(text)) {
      return
    }
    // Anything that is not a URL is sent to the search engine
    val url = if (mViewModel.isUrl(text.toString())) {
      text.toString()
    } else {
      "https://www.google.com.hk/search?q=${Uri.encode(text)}"
    }
    // currentUrl is set before the event so that the posted value matches it.
    WebsiteFragment.currentUrl = url
    binding.editText.setText(url)
    KeyboardUtils.hideSoftInput(binding.editText)
    postEvent("TWO_WEB_SEARCH_URL_", WebsiteFragment.currentUrl)
    finish()
  }

  override fun onPagePause() {
    super.onPagePause()
    KeyboardUtils.hideSoftInput(binding.editText)
  }

  override fun initObserver() {
    super.initObserver()
  }

  override fun onPageStart() {
    super.onPageStart()
  }

  override fun onPageStop() {
    super.onPageStop()
  }

  override fun onPageResume() {
    super.onPageResume()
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

  override fun onPageDestroy() {
    super.onPageDestroy()
  }

  override fun onPageCreate() {
    super.onPageCreate()
  }
}
