/*
 * Shows the browser tabs as a two-column grid of cards and lets the user pick, add, remove or
 * clear them. loadAllTabs reads the cards as a flow from WebTabStore, and the tab passed in under
 * DATA1 is rebuilt as a TabData and placed first. Each change to the shared tabs list is followed
 * by notifyDataSetChanged and a new "N Tabs" title, and the count or the selection key is written
 * with saveString. Picking a card keeps it in the companion's selectedTab and closes the page.
 * Adding a tab joins loadJob, so loadAllTabs must have started before any add.
 */
package com.quararo.core.presentation.activity.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.arjinmc.recyclerviewdecoration.RecyclerViewGridSpaceItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.quararo.base.data.model.BaseParams
import com.quararo.base.presentation.dialog.BaseBottomSheetDialog
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.common.presentation.activity.CommonActivity
import com.quararo.core.R
import com.quararo.core.data.datastore.WebTabStore
import com.quararo.core.databinding.TwoBsdialogTabClearAllBinding
import com.quararo.core.databinding.TwoPageTabBinding
import com.quararo.core.databinding.TwoPopuTabMenuBinding
import com.quararo.core.domain.data.WebTabData
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityViews
import unnamed.BasePopup
import unnamed.DialogFactory
import unnamed.GlideImageLoader
import unnamed.TabData
import unnamed.WebHistory

class TabActivity: CommonActivity(R.layout.two_page_tab) {

    /**
     * Creates the launch intent and exposes the tab picked on this page.
     */
    companion object Launcher {
        /**
         * Kept in the companion, so it outlives the page; onCreateExtra resets it to null and only
         * an item click sets it, so a null read after the page closes means no card was picked on
         * its last opening.
         */
        private var selectedTab:TabData? = null

        fun getSelectedTab(): TabData? {
            return selectedTab
        }

        fun createIntent(context: Context):Intent {
            return Intent(context, TabActivity::class.java)
        }
    }

    /**
     * The tab handed in under DATA1, or null when that extra is missing or is not a WebTabData;
     * loadAllTabs turns it into the first card.
     */
    private var tabData:WebTabData? = null

    private val binding:TwoPageTabBinding by viewBinding(ActivityBindingFactory())
    /**
     * List given to the adapter through submitList; every path that changes it runs on the main
     * thread and then refreshes the adapter and the title.
     */
    private var tabs:MutableList<TabData> = mutableListOf()
    private var adapter: BaseQuickAdapter<TabData,QuickViewHolder> ? = null

    // stores the current first tab, then puts a blank home tab in front; it waits for the stored
    // tabs, so the first tab is there even when start type 3 posts this before they are read
    private fun addNewTab() {
        lifecycleScope.launch (Dispatchers.IO){
            loadJob?.join()
            // The card that was first before this call is written to the store before the blank
            // tab takes its place; with 3 cards, this stores the first, inserts the home tab, sets
            // the title to "4 Tabs" and saves "4".
            WebTabStore.addItem(this@TabActivity, tabs[0])
            // The new tab carries only a title, the current time and status 0; its time is also
            // what removeTab passes to the store to delete it.
            val tabData = TabData.newBuilder().setTitle("home").setImg("").setUrl("").setPath("").setTime(System.currentTimeMillis()).setStatus(0).setPage("").build()
            withContext(Dispatchers.Main) {
                tabs.add(0,tabData)
                adapter?.notifyDataSetChanged()
                binding.title.setText("${tabs.size} Tabs")
                saveString("TWO_ADD_NEW_TAB_",tabs.size.toString())
            }
        }
    }

    private fun clearAllTabs() {
        // GlobalScope: the page finishes at once, and the store clear and its events must outlive it.
        GlobalScope.launch (Dispatchers.IO){
            WebTabStore.removeAll(this@TabActivity)
            withContext(Dispatchers.Main) {
                // Same values as when the last tab is removed: a count of "1" and the selection
                // key, written before the page closes.
                saveString("TWO_ADD_NEW_TAB_","1")
                saveString("TWO_SELECT_TAB_DATA_","TWO_SELECT_TAB_DATA_")
                finish()
            }
        }
    }

    private fun removeTab(tab: TabData) {
        lifecycleScope.launch(Dispatchers.IO){
            // The store entry is addressed by the tab's time, not by its position in the grid.
            WebTabStore.removeItem(this@TabActivity, tab.time)
            withContext(Dispatchers.Main) {
                if (tabs.size == 1) {
                    // the last tab stays in the list; the page closes instead
                    saveString("TWO_ADD_NEW_TAB_","1")
                    saveString("TWO_SELECT_TAB_DATA_","TWO_SELECT_TAB_DATA_")
                    finish()
                    return@withContext
                }
                // The clicked item itself leaves the list; with 3 cards the title becomes "2 Tabs"
                // and "2" is saved.
                tabs.remove(tab)
                adapter?.notifyDataSetChanged()
                binding.title.setText("${tabs.size} Tabs")
                saveString("TWO_ADD_NEW_TAB_",tabs.size.toString())
            }
        }
    }

    /**
     * Position of the highlighted card; it starts at 0, where loadAllTabs puts the tab passed in,
     * and it isn't shifted when cards are added or removed, so the highlight stays on whichever
     * card is now at that position.
     */
    private var selectedIndex:Int = 0

    private fun setupRecyclerView() {
        binding?.apply {
            // Drops an earlier spacing decoration so running this again doesn't add the 10 dp gap
            // twice.
            if(recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0)
            }
            recyclerView.setLayoutManager(GridLayoutManager(this@TabActivity, 2))
            adapter = object :BaseQuickAdapter<TabData,QuickViewHolder>(){
                override fun onBindViewHolder(
                    holder: QuickViewHolder,
                    position: Int,
                    item: TabData?
                ) {
                    // Falls back to the url only when the title is null, and to an empty string
                    // when both are.
                    holder.setText(R.id.url,item?.title ?: (item?.url ?: ""))
                    val icon1 = holder.getView<AppCompatImageView>(R.id.icon1)
                    val data = item?.img
                    // A saved icon is cropped to a circle, with the default drawable shown while
                    // loading and on error; without one, the default drawable is drawn with a
                    // radius of 8.
                    if (!data.isNullOrEmpty()) {
                        GlideImageLoader.loadWithTransform(
                            context,
                            R.drawable.two_web_url_default,
                            R.drawable.two_web_url_default,
                            CircleCrop(),
                            data,
                            icon1
                        )
                    } else {
                        GlideImageLoader.loadRoundedResource(context, 8f, R.drawable.two_web_url_default, icon1)
                    }
                    val page = holder.getView<AppCompatImageView>(R.id.page)
                    val source = item?.page
                    // A page preview, when present, is cropped with radii 0, 0, 12 and 12;
                    // otherwise the step image is shown with a radius of 12.
                    if (!source.isNullOrEmpty()) {
                        GlideImageLoader.loadCroppedRounded(context, R.drawable.two_web_use_step1, R.drawable.two_web_use_step1, 0f, 0f, 12f, 12f, source, page)
                    } else {
                        GlideImageLoader.loadRoundedResource(context, 12f, R.drawable.two_web_use_step1, page)
                    }

                    val itemGroup = holder.getView<ConstraintLayout>(R.id.itemGroup)
                    // The card at selectedIndex gets a 3 dp accent border and the others a 1 dp
                    // grey one; both are white with 12 dp corners.
                    if (position == selectedIndex) {
                        itemGroup.setBackground(DrawableCreator.Builder()
                            .setCornersRadius(dpToPx(12f))
                            .setSolidColor(parseColor("#FFFFFF"))
                            .setStrokeColor(parseColor("#9cef00"))
                            .setStrokeWidth(dpToPx(3f))
                            .build())
                    } else {
                        itemGroup.setBackground(DrawableCreator.Builder()
                            .setCornersRadius(dpToPx(12f))
                            .setSolidColor(parseColor("#FFFFFF"))
                            .setStrokeColor(parseColor("#e6e6e6"))
                            .setStrokeWidth(dpToPx(1f))
                            .build())
                    }
                }

                override fun onCreateViewHolder(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder = QuickViewHolder(R.layout.two_item_tab_view, parent)
            }
            // The delete button removes that card, and the list changes only after the store
            // removal has finished.
            adapter?.addOnItemChildClickListener(R.id.delete) { adapter, view, position ->
                val item = adapter.getItem(position) as TabData
                removeTab(item)
            }
            // Picking a card records it in selectedTab and writes the selection key before the
            // page closes.
            adapter?.setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as TabData
                selectedIndex = position
                adapter.notifyDataSetChanged()
                selectedTab = item
                saveString("TWO_SELECT_TAB_DATA_","TWO_SELECT_TAB_DATA_")
                finish()
            }
            adapter?.submitList(tabs)
            recyclerView.setAdapter(adapter)
            // Sets 10 dp of spacing between grid cells, converted to pixels here.
            recyclerView.addItemDecoration(RecyclerViewGridSpaceItemDecoration.a(this@TabActivity)
                .b(ConvertUtils.dp2px(10.0f))
                .a())
        }
    }

    /**
     * Job of the store collection; addNewTab joins it before it reads tabs[0].
     */
    private var loadJob: Job? = null

    private fun loadAllTabs() {
        // Each emission of the store flow appends the stored tabs and then puts a card built from
        // tabData at index 0, so the tab passed in becomes the first card, the one highlighted by
        // selectedIndex 0.
        loadJob = lifecycleScope.launch (Dispatchers.IO){
            val allItem = WebTabStore.getAllItem(this@TabActivity)
            allItem.collect { tabs ->
                withContext(Dispatchers.Main) {
                    this@TabActivity.tabs.addAll(tabs)
                    // Fields are read through the nullable tabData; a missing time or status
                    // becomes 0L or 0 in the rebuilt card.
                    val time = tabData?.time
                    val status = tabData?.status
                    val page = tabData?.page
                    val path = tabData?.path
                    val url = tabData?.url
                    val img = tabData?.img
                    val title = tabData?.title
                    val history = tabData?.history
                    // Each history entry of the passed tab is copied field by field into a
                    // WebHistory, so the rebuilt card keeps that tab's history.
                    val historyList = history?.let { list ->
                        list.map {
                            it ->
                            WebHistory.newBuilder().setTitle(it.title).setImg(it.img).setUrl(it.url).setPath(it.path).setTime(it.time).setStatus(it.status).build()
                        }
                    }

                    val tabData = TabData.newBuilder().setTitle(title).setImg(img).setUrl(url).setPath(path).setTime(time ?: 0L).setStatus(status ?: 0).setPage(page).addAllHistory(historyList).build()
                    this@TabActivity.tabs.add(0,tabData)
                    adapter?.notifyDataSetChanged()
                    binding.title.setText("${this@TabActivity.tabs.size} Tabs")
                }
            }
        }
    }

    /**
     * Binds TwoPageTabBinding to the view that ActivityViews.findRootView returns; the viewBinding
     * delegate calls it when binding is first used.
     */
    class ActivityBindingFactory(): (Activity) -> TwoPageTabBinding {
        override fun invoke(activity: Activity): TwoPageTabBinding {
            return TwoPageTabBinding.bind(ActivityViews.findRootView(activity))
        }
    }

    override fun showBsDialogFrom(key: String, data: Any?) {
        super.showBsDialogFrom(key, data)
        // Only "clearAll" is handled; any other key gets just the base call.
        when (key) {
            "clearAll" -> {
                val binding = TwoBsdialogTabClearAllBinding.inflate(layoutInflater)
                createBsDialog(binding, null, object :
                    DialogFactory.BottomSheetBuilderCallback<ViewBinding> {
                    override fun onCreated(
                        binding: ViewBinding,
                        params: BaseParams?,
                        dialog: BaseBottomSheetDialog,
                        fragment: BaseBottomSheetDialogFragment
                    ) {
                        val bind = binding as TwoBsdialogTabClearAllBinding
                        bind.apply {
                            // Cancel only dismisses the sheet and leaves the store untouched.
                            cancel.setOnClickListener {
                                fragment.dismiss()
                            }
                           clear.run {
                               setOnClickListener {
                                   fragment.dismiss()
                                   // The page closes at once; clearAllTabs empties the store
                                   // and posts its events after that.
                                   clearAllTabs()
                                   finish()
                               }
                           }
                        }
                    }
                }).showByBindingName(getSupportFM())
            }
        }

    }

    override fun showPopuFrom(key: String, anchorView: View, data: Any?) {
        super.showPopuFrom(key, anchorView, data)
        // The popup is anchored to this page's menu button from binding, not to the anchorView
        // argument.
        when (key) {
            "menu" -> {
                val binding = TwoPopuTabMenuBinding.inflate(layoutInflater)
                createPopup(binding, null, object :
                    DialogFactory.PopupBuilderCallback<ViewBinding> {
                    override fun onCreated(
                        binding: ViewBinding,
                        params: BaseParams?,
                        popup: BasePopup
                    ) {
                        val pBinding = binding as TwoPopuTabMenuBinding
                        pBinding.apply {
                            // item2 adds a blank tab and item3 opens the clear-all sheet; each
                            // closes the popup afterwards.
                            item2.setOnClickListener {
                                addNewTab()
                                popup.dismiss()
                            }
                            item3.setOnClickListener {
                                showBsDialogFrom("clearAll")
                                popup.dismiss()
                            }
                        }
                    }
                }).showAsDropDown(this.binding.menu)
            }
        }
    }

    override fun initImmersionBar() {
        // Sets colored status and navigation bars with dark icons, keeps the bars shown and lays
        // the content out to fit the system windows.
        ImmersionBar.with(this)
            .statusBarColor(R.color.two_statusbar_color)
            .navigationBarColor(R.color.two_navigation_color)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * These lifecycle hooks only call their base versions.
     */
    override fun onResumeHook() {
        super.onResumeHook()
    }

    override fun onPauseHook() {
        super.onPauseHook()
    }

    override fun onPreCreateHook() {
        super.onPreCreateHook()
    }

    override fun initListeners() {
        binding?.apply {
            // The add button and the menu's item2 both go through addNewTab.
            back.setOnClickListener {
                finish()
            }
            add.setOnClickListener {
                addNewTab()
            }
            menu.setOnClickListener {
                showPopuFrom("menu",menu)
            }
        }
    }

    override fun initData() {
        logEvent("browser_tab_page")
        loadAllTabs()

        // Start type 3 adds a blank tab as soon as the page opens; posting to the back button runs
        // it later on the main thread, after initData returns, and addNewTab's join covers the
        // load.
        if(getStartType() == 3) {
            binding?.back?.apply {
                post { addNewTab() }
            }
        }
    }

    override fun onCreateExtra() {
        // Cleared first so that a pick from an earlier opening isn't read as this one's.
        selectedTab = null

        // The start type is 0 when the extra is missing; only 3 changes behaviour on this page.
        setStartType(intent.getIntExtra("START_TYPE", 0))

        // Android 13 and later use the typed getParcelableExtra; older versions cast the untyped
        // result, which gives null for any other type.
        tabData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "DATA1",
                WebTabData::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            (intent.getParcelableExtra("DATA1") as? WebTabData)
        }
    }

    override fun initComponents() {
        super.initComponents()
    }

    override fun initViews() {
        // The grid is built here, and the load started in initData fills it.
        setupRecyclerView()
    }

    override fun onStartHook() {
        super.onStartHook()
    }

    override fun onStopHook() {
        super.onStopHook()
    }

    override fun onDestroyHook() {
        super.onDestroyHook()
    }
}
