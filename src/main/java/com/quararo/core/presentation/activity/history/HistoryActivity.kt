/*
 * Lists saved web history entries and lets the user open, delete or clear them. loadHistory
 * collects WebHistoryStore on the IO dispatcher and appends each emission to items on the main
 * thread. onStartHook rebuilds the adapter on that same list. Deletions and clears change items
 * locally and publish the removed entry's time, or "all", under a change key. Choosing an entry
 * publishes its URL under a select key and finishes, which HelpActivity also reacts to.
 */
package com.quararo.core.presentation.activity.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arjinmc.recyclerviewdecoration.RecyclerViewLinearSpaceItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.data.datastore.WebHistoryStore
import com.quararo.core.databinding.TwoPageHistoryBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityViews
import unnamed.WebHistory

class HistoryActivity : CommonActivity(R.layout.two_page_history) {

    companion object {
        fun createIntent(context: Context) = Intent(context, HistoryActivity::class.java)
    }

    private val binding by viewBinding { activity: Activity ->
        TwoPageHistoryBinding.bind(ActivityViews.findRootView(activity))
    }

    /**
     * This stays null until onStartHook first builds it. Loads and clears use the safe call, so
     * before then they only touch items.
     */
    private var adapter: BaseQuickAdapter<WebHistory, QuickViewHolder>? = null
    /**
     * This one list backs every adapter instance through submitList, and it is mutated by the
     * load, the per-item delete and clear-all.
     */
    private val items = mutableListOf<WebHistory>()

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true)
            .init()
    }

    override fun onResumeHook() {
        super.onResumeHook()
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun initListeners() {
        binding.back.setOnClickListener { onBackClick() }
        binding.all.setOnClickListener { onClearAllClick() }
    }

    override fun initData() {
        loadHistory()
    }

    /**
     * The adapter is built here, after initData started the async load, and again on each start;
     * entries that arrive before it exists are already in items and are picked up by submitList.
     */
    override fun onStartHook() {
        initListRecycler()
        updateEmptyView()
    }

    override fun onCreateExtra() {
        setStartType(intent.getIntExtra("START_TYPE", 0))
    }

    override fun onAfterCreate() {
        super.onAfterCreate()
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun initComponents() {
        super.initComponents()
    }

    private fun onBackClick() {
        finish()
    }

    private fun onClearAllClick() {
        // Only the local list is emptied here; the stored entries are addressed by the "all"
        // message saved below.
        items.clear()
        adapter?.notifyDataSetChanged()
        updateEmptyView()
        saveString("TWO_WEB_HISTORY_CHANGE_", "all")
    }

    private fun initListRecycler() {
        if (binding == null) return

        // Each call adds one decoration at the end, so removing index 0 first keeps the count at
        // one across repeated starts instead of stacking the 8dp spacing.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // A new adapter is created on every start, so both listeners below are registered again on
        // the fresh instance.
        adapter = (object : BaseQuickAdapter<WebHistory, QuickViewHolder>() {
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.two_item_history_view, parent)
            }

            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WebHistory?) {
                // Title and URL are passed through as they are, including null when the item is
                // null.
                holder.setText(R.id.title, item?.title).setText(R.id.subTitle, item?.url)
            }
        })

        adapter?.addOnItemChildClickListener(R.id.delete) { adapter, view, position ->
            val item = adapter.getItem(position)
            items.remove(item)
            adapter.notifyDataSetChanged()
            updateEmptyView()
            // The time is sent as text on the same channel where "all" means every entry.
            saveString("TWO_WEB_HISTORY_CHANGE_", item!!.time.toString())
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)!!
            val url = item.url
            saveString("TWO_WEB_HISTORY_SELECT_", url)
            finish()
        }
        adapter?.submitList(items)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addItemDecoration(
            RecyclerViewLinearSpaceItemDecoration.a(this).b(ConvertUtils.dp2px(8f)).a()
        )
    }

    private fun loadHistory() {
        // Store reads run on the IO dispatcher. Each emission is appended rather than replacing
        // items, so emissions of 3 and then 2 entries leave 5 rows.
        lifecycleScope.launch(Dispatchers.IO) {
            WebHistoryStore.getAllItem(this@HistoryActivity).collect {
                // List and view changes are made on the main thread, so the adapter and items are
                // never touched from the IO thread.
                withContext(Dispatchers.Main) {
                    items.addAll(it)
                    adapter?.notifyDataSetChanged()
                    updateEmptyView()
                }
            }
        }
    }

    private fun updateEmptyView() {
        // The empty-state group is visible only while items holds no entries.
        if (items.isNotEmpty()) {
            binding?.emptyGroup?.visibility = View.GONE
        } else {
            binding?.emptyGroup?.visibility = View.VISIBLE
        }
    }

}
