/*
 * Drives Home's download tab end to end under Robolectric against a local HTTP server that serves
 * a complete file at one path and a stalled one at another. Each test adds DownloadTaskInfo rows
 * to the shared TaskDatabase, pumps the main looper with idleUntil until the tab's item list
 * reaches the expected state, and then checks the file on disk, the rows, the bottom sheets, the
 * notification and the started activities. setUp must run first: it starts the server, grants the
 * notification permission and empties the task store. tearDown releases any stalled response
 * before it stops the server and Koin. The last test calls the tab's state updater directly and
 * counts the row refreshes each state group causes.
 */
package com.quararo.core.presentation.activity.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quararo.core.ServiceApplication
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.quararo.core.presentation.activity.start.pumping
import com.quararo.core.databinding.TwoBsdialogDownloadProgressMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoItemDownloadListBinding
import com.quararo.core.databinding.TwoPageDownloadBinding
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppUtils
import unnamed.DownloadTaskInfo
import unnamed.FileHashing
import unnamed.TaskDatabase

@RunWith(RobolectricTestRunner::class)
class DownloadTabTest {

    /**
     * Created anew in each setUp on a free port; task() reads that port back, so task URLs are
     * only valid once setUp has run.
     */
    private lateinit var server: HttpServer
    /**
     * Holds 200,000 bytes in a repeating pattern; the first test compares the saved file's length
     * against this size.
     */
    private val video = ByteArray(200_000) { (it % 249).toByte() }
    /**
     * Keeps the stalled handler waiting; tearDown counts it down once, after which every waiting
     * response closes.
     */
    private val release = java.util.concurrent.CountDownLatch(1)

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/clip.mp4") { ex ->
            ex.sendResponseHeaders(200, video.size.toLong())
            ex.responseBody.write(video)
            ex.close()
        }
        // Sends a little, then holds the rest until the test ends: a task on it stays running.
        server.createContext("/slow.mp4") { ex ->
            ex.sendResponseHeaders(200, 1_000_000)
            // Only 10 of the declared 1,000,000 bytes go out, so the transfer cannot complete
            // while the latch is closed.
            ex.responseBody.write(ByteArray(10))
            ex.responseBody.flush()
            // The 30-second cap ends the wait even if tearDown never counts the latch down.
            release.await(30, java.util.concurrent.TimeUnit.SECONDS)
            ex.close()
        }
        // A cached pool gives each exchange its own thread, so a stalled response does not block
        // the complete one.
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
        // Granted so the finished download may post its notification, which the first test expects
        // to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The notification service counts as running: its binding is not part of these jobs.
        ServiceApplication.setServiceStarted(true)
        // The task store outlives one test's application.
        TaskDatabase.getInstance().getAllTasks().forEach { TaskDatabase.getInstance().deleteTask(it) }
    }

    @After
    fun tearDown() {
        // Frees the stalled handler before the server stops; stop(0) does not wait for open
        // exchanges.
        release.countDown()
        server.stop(0)
        // Stops Koin so that the next test's application can start it again.
        stopKoin()
    }

    /**
     * Each round runs the queued main-looper work, checks the condition, and then gives the
     * download threads 50 ms of real time; after 150 rounds, at least 7.5 seconds of sleep, it
     * fails with an AssertionError.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds and resumes a fresh Home and idles once so its pages attach; single() throws if there
     * is no DownloadFragment or more than one.
     */
    private fun downloadTab(): DownloadFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
    }

    /**
     * The id is an MD5 of the prefix and the URL, so the same path always gives the same id; the
     * save path is the task name inside the download config's directory.
     */
    private fun task(path: String, name: String) = DownloadTaskInfo("http://127.0.0.1:${server.address.port}$path").apply {
        this.name = name
        fileName = name
        createTime = System.currentTimeMillis()
        setTaskId(FileHashing.md5("$prefix$url"))
        setSavePath(FileHashing.getDownloadConfig().downloadDir + "/$name")
    }

    /**
     * A fixed 1080 by 1920 layout makes the RecyclerView attach its rows; index counts the
     * attached children from the top.
     */
    private fun row(tab: DownloadFragment, index: Int): TwoItemDownloadListBinding {
        val list = (tab.getBinding() as TwoPageDownloadBinding).recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return TwoItemDownloadListBinding.bind(list.getChildAt(index))
    }

    /**
     * Idles so that a sheet opened by the last click is added, then takes the newest bottom sheet
     * in the tab's child manager; because T is reified, the cast throws ClassCastException when
     * that sheet has another binding.
     */
    private inline fun <reified T> openSheet(tab: DownloadFragment): T {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = tab.getChildFM().fragments.filterIsInstance<BaseBottomSheetDialogFragment>().last()
        return sheet.getBinding() as T
    }

    @Test
    fun addedTaskShowsItsProgressThenFinishesAndNotifies() {
        val tab = downloadTab()
        // A tab with no tasks shows its empty view.
        assertEquals(View.VISIBLE, tab.getBinding()!!.emptyGroup.visibility)

        TaskDatabase.getInstance().addTask(task("/clip.mp4", "clip_1"))
        // Waits for the first item's state to reach 5; the checks that follow expect the whole
        // file on disk by then.
        idleUntil { tab.getItems().firstOrNull()?.state == 5 }

        // The download lands in a folder named after the task, with .mp4 added to the file name.
        val file = File(AppUtils.getDownloadFilesDir(), "clip_1/clip_1.mp4")
        assertEquals(video.size.toLong(), file.length())
        assertEquals(View.GONE, tab.getBinding()!!.emptyGroup.visibility)
        val row = row(tab, 0)
        assertEquals("clip_1", row.name.text.toString())
        assertEquals(View.VISIBLE, row.infoGroup.visibility)
        assertEquals(View.GONE, row.progressBar.visibility)
        // The finished row got the file's metadata and kept it in the database.
        assertEquals("clip_1.mp4", TaskDatabase.getInstance().getAllTasks().single().fileName)

        // The finished download shows the download notification, which opens the file.
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            .allNotifications.single()
        // The notification's content intent carries the file's path under the "DATA8" extra.
        assertEquals(file.absolutePath, shadowOf(notification.contentIntent).savedIntent.getStringExtra("DATA8"))

        // A tap on the finished row plays the file.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the activities started earlier, so the next one taken is the one the tap starts.
        while (app.nextStartedActivity != null) Unit
        row.root.performClick()
        // peekNextStartedActivity waits without consuming, so nextStartedActivity below still
        // returns the player.
        idleUntil { app.peekNextStartedActivity() != null }
        val play = app.nextStartedActivity
        assertEquals(ScreenActivity::class.java.name, play.component?.className)
        // The player receives a one-element list of paths under "DATA2".
        assertEquals(arrayListOf(file.absolutePath), play.getStringArrayListExtra("DATA2"))
    }

    @Test
    fun finishedFileSheetSharesRenamesAndDeletes() {
        // The task is added before the tab is built, so the tab's first read of the database
        // already holds it.
        val info = task("/clip.mp4", "clip_2")
        TaskDatabase.getInstance().addTask(info)
        val tab = downloadTab()
        idleUntil { tab.getItems().firstOrNull()?.state == 5 }
        // A later task makes the list be read again: the finished row stays bound to the older read.
        TaskDatabase.getInstance().addTask(task("/slow.mp4", "slow_2"))
        // With both tasks present, the finished clip_2 is expected at row 1, below the running
        // slow_2.
        idleUntil { tab.getItems().size == 2 }

        row(tab, 1).more.performClick()
        // item3 of the file sheet shares; the chooser wraps the send intent, whose stream URI
        // comes from the file provider.
        openSheet<TwoBsdialogDownloadFileMoreBinding>(tab).item3.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.quararo.app.sdcardFileProvider", shared.authority)
        assertTrue(shared.path!!.endsWith("clip_2/clip_2.mp4"))

        row(tab, 1).more.performClick()
        // item5 opens the rename sheet, prefilled with the name without its extension.
        openSheet<TwoBsdialogDownloadFileMoreBinding>(tab).item5.performClick()
        val rename = openSheet<TwoBsdialogFileRenameBinding>(tab)
        assertEquals("clip_2", rename.name.text.toString())
        rename.name.setText("holiday")
        rename.sure.performClick()
        val renamed = File(AppUtils.getDownloadFilesDir(), "clip_2/holiday.mp4")
        // Both the file on disk and the task's stored path must change before the test goes on.
        idleUntil { renamed.exists() && TaskDatabase.getInstance().getAllTasks().any { it.filePath == renamed.absolutePath } }
        // The row shows the new name without the tab being built again.
        idleUntil { row(tab, 1).name.text.toString() == "holiday" }

        row(tab, 1).more.performClick()
        // item4 deletes the file and its task, leaving only the running slow_2.
        openSheet<TwoBsdialogDownloadFileMoreBinding>(tab).item4.performClick()
        idleUntil { !renamed.exists() && TaskDatabase.getInstance().getAllTasks().size == 1 }
        assertEquals(listOf("slow_2"), tab.getItems().map { it.title })
    }

    @Test
    fun aRenameEndingAfterHomeIsLeftStillRecordsTheNewName() {
        val app = RuntimeEnvironment.getApplication()
        // The task is stored before Home is built, so the tab finds it on its first load.
        TaskDatabase.getInstance().addTask(task("/clip.mp4", "clip_3"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val tab = home.get().supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        idleUntil { tab.getItems().firstOrNull()?.state == 5 }
        val item = tab.getItems().single()
        val old = item.filePath
        // The finished file is made a favourite first, so the rename has to carry the favourite
        // over to the new path.
        pumping { VideoCollectStore.addItem(app, old) }

        // The user leaves Home while the file is renamed: the rename ends in the tab's scope,
        // cancelled by then.
        val scope = tab.lifecycleScope
        // The scope was captured before destroy, which cancels a lifecycle scope, so the rename
        // below starts in a scope that is already cancelled.
        home.pause().stop().destroy()
        // With the default start, a coroutine launched in a cancelled scope never runs its body;
        // UNDISPATCHED runs it at once on this thread, up to its first suspension.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // A new BaseBottomSheetDialogFragment is passed as the sheet argument, because this
            // test opens no rename sheet.
            tab.FileRenameTask(item, "holiday", BaseBottomSheetDialogFragment())
        }
        val renamed = File(AppUtils.getDownloadFilesDir(), "clip_3/holiday.mp4").absolutePath
        // Even though the scope was cancelled, the stored path and the favourites list must both
        // end on the new path.
        idleUntil { TaskDatabase.getInstance().getAllTasks().single().filePath == renamed }
        val favourites = pumping { VideoCollectStore.getAllItem(app).first() }
        assertTrue(renamed in favourites && old !in favourites)
    }

    @Test
    fun runningTaskSheetRemovesTheTask() {
        val tab = downloadTab()
        TaskDatabase.getInstance().addTask(task("/slow.mp4", "slow_1"))
        // The stalled response keeps the task at state 3, which the row shows as a running
        // download.
        idleUntil { tab.getItems().firstOrNull()?.state == 3 }
        val row = row(tab, 0)
        // A running row hides the finished-file info group.
        assertEquals(View.GONE, row.infoGroup.visibility)
        assertEquals("Downloading", row.txt3.text.toString())

        row.more.performClick()
        // item2 of the running-task sheet removes the task.
        openSheet<TwoBsdialogDownloadProgressMoreBinding>(tab).item2.performClick()
        idleUntil { TaskDatabase.getInstance().getAllTasks().isEmpty() }
        assertTrue(tab.getItems().isEmpty())
        assertEquals(View.VISIBLE, tab.getBinding()!!.emptyGroup.visibility)
        // The task's folder is removed together with the task.
        assertFalse(File(AppUtils.getDownloadFilesDir(), "slow_1").exists())
    }

    @Test
    fun rowStateGroupsDecideWhenARowRefreshes() {
        val tab = downloadTab()
        // Uses the same task id "a" as live below; applyState carries live's state over to shown.
        val shown = DownloadTaskInfo("http://127.0.0.1/a.mp4").apply { setTaskId("a") }
        tab.getItems().add(shown)
        tab.getAdapter()!!.notifyDataSetChanged()
        var refreshes = 0
        // Registered after notifyDataSetChanged, so only applyState's notifications are counted;
        // both onItemRangeChanged overloads count, with or without a payload.
        tab.getAdapter()!!.registerAdapterDataObserver(object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { refreshes++ }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { refreshes++ }
        })
        val live = DownloadTaskInfo("http://127.0.0.1/a.mp4").apply { setTaskId("a") }
        // runBlocking is needed because applyState suspends; each call sets live's state and
        // applies it to row 0.
        fun apply(state: Int) = runBlocking {
            live.taskState = state
            DownloadFragment.TaskStateUpdater().applyState(live, shown, tab, 0)
        }
        // -1 to 2 are one group: one refresh for all of them.
        listOf(-1, 0, 1, 2).forEach(::apply)
        // Four states of one group gave a single refresh, and uiState ended at 2.
        assertEquals(1, refreshes)
        assertEquals(2, shown.uiState)
        // Progress states refresh on every update.
        listOf(3, 3, 4).forEach(::apply)
        // 3, 3 and 4 add three refreshes, 1 + 3 = 4, so even the repeated 3 refreshes.
        assertEquals(4, refreshes)
        // 6 and 8 are one failure group; 7 its own.
        listOf(6, 8, 8).forEach(::apply)
        // 6 adds one refresh (5 in all); 8 after 6 adds none, and uiState stays at 6.
        assertEquals(5, refreshes)
        assertEquals(6, shown.uiState)
        apply(7)
        // 7 forms a group of its own, so going from 6 to 7 refreshes (6 in all) and uiState
        // becomes 7.
        assertEquals(6, refreshes)
        assertEquals(7, shown.uiState)
        // States outside -1..8 leave the row alone.
        apply(9)
        // 9 changes neither the count nor the row's state, which stays at 7.
        assertEquals(6, refreshes)
        assertEquals(7, shown.state)
    }
}
