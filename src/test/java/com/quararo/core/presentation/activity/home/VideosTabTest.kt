/*
 * Tests the Videos tab and its search page under Robolectric, with real files written to the app's
 * download folder and, in the last two tests, a content provider registered under the media store
 * authority. putVideo writes the files and openVideosTab opens Home and taps the Videos tab.
 * settle pumps the main looper until the list holds the expected count, and Tab lays out a
 * RecyclerView to read the row names. sheet waits for a resumed bottom sheet, and the checks cover
 * rename, delete, share and favourites, the six sort orders, grid and list layouts, search, and
 * the events the search page posts back to the tab.
 */
package com.quararo.core.presentation.activity.home

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.databinding.TwoBsdialogDownloadFileMoreBinding
import com.quararo.core.databinding.TwoBsdialogFileRenameBinding
import com.quararo.core.databinding.TwoBsdialogSortSelectBinding
import com.quararo.core.presentation.activity.screen.ScreenActivity
import com.quararo.core.presentation.activity.search.SearchActivity
import com.quararo.core.presentation.activity.start.pumping
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import unnamed.AppUtils
import java.io.File
import java.nio.file.Paths

/**
 * The Videos tab as a new user meets it: files that the test puts in the app's download folder,
 * the Videos tab of Home, its sheets.
 */
@RunWith(RobolectricTestRunner::class)
class VideosTabTest {
    /**
     * The application of the current test, used as the context for the stores and the permission
     * grants.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * AppUtils keeps the download folder of the first test of the run; each test here starts with
     * that folder empty and as this test's external storage, which the FileProvider serves.
     */
    @Before
    fun setUp() {
        val downloads = File(AppUtils.getDownloadFilesDir())
        // Files left by an earlier test would change every list count.
        downloads.deleteRecursively()
        // The root is everything before "/Android/data/", so the download folder lies under it;
        // the next line clears FileProvider's static cache of path strategies, so the provider
        // reads this root instead of one cached by an earlier test.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(downloads.path.substringBefore("/Android/data/")))
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        // Removes this test's files so that the next test starts without them.
        File(AppUtils.getDownloadFilesDir()).deleteRecursively()
        stopKoin()
    }

    /**
     * After 150 rounds, about 3 seconds of sleep, it returns without failing, so the assertions
     * that follow report any mismatch; with no condition it always runs all 150 rounds.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /** A file of [size] bytes in its own folder of the download folder, last changed [day] days after 2023-11-15 noon UTC. */
    private fun putVideo(name: String, size: Int, day: Int): File {
        // Each file gets a folder named after its base name, so "beach.mp4" goes to
        // beach/beach.mp4, the layout the share test expects in the URI path.
        val dir = File(AppUtils.getDownloadFilesDir(), name.substringBefore('.')).apply { mkdirs() }
        return File(dir, name).apply {
            writeBytes(ByteArray(size))
            // 86,400,000 ms is one day, so day 1 gives 1,700,049,600,000 + 86,400,000 =
            // 1,700,136,000,000 ms.
            setLastModified(1_700_049_600_000L + day * 86_400_000L)
        }
    }

    /**
     * Pairs the fragment with a list, either the Videos tab's own or the search page's.
     */
    private class Tab(val fragment: VideoFragment, val list: RecyclerView) {
        fun names(): List<String> {
            // measure(0, 0) passes UNSPECIFIED specs, and a 4000-pixel-high layout is tall enough
            // for the few rows these tests create.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        }

        /**
         * Reads the children from the last layout without laying the list out itself; throws
         * NoSuchElementException when no row has that name.
         */
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name).text.toString() == name }
    }

    /** Home, then a tap on its Videos tab, which loads the list the first time. */
    private fun openVideosTab(count: Int): Tab {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = activity.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup
        // The first tab is Videos, and its click makes the tab load the list.
        tabs.getChildAt(0).performClick()
        // The Videos page sits inside FilmFragment's child manager under VideoFragment.TAG.
        val film = activity.supportFragmentManager.fragments.filterIsInstance<FilmFragment>().first()
        val fragment = film.childFragmentManager.findFragmentByTag(VideoFragment.TAG) as VideoFragment
        val tab = Tab(fragment, fragment.requireView().findViewById(R.id.recyclerView))
        // Waits for the expected item count without failing if that count never comes.
        settle { tab.list.adapter?.itemCount == count }
        return tab
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> sheet(manager: FragmentManager): T {
        settle { manager.fragments.any { it is BaseBottomSheetDialogFragment && it.isResumed } }
        return manager.fragments.filterIsInstance<BaseBottomSheetDialogFragment>().last { it.isResumed }.getBinding() as T
    }

    private fun moreSheet(tab: Tab, name: String): TwoBsdialogDownloadFileMoreBinding {
        // A row's more button opens the file sheet in the Videos fragment's child manager.
        tab.row(name).findViewById<android.view.View>(R.id.more).performClick()
        return sheet(tab.fragment.childFragmentManager)
    }

    /**
     * The app's toasts carry a custom view; the text is read from its msg view, and an empty
     * string means there is no toast.
     */
    private fun latestToast(): String =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.msg)?.text?.toString() ?: ""

    @Test
    fun videosTabListsTheDownloadedVideosAsGridOrList() {
        val beach = putVideo("beach.mp4", 3000, 1)
        putVideo("city.mkv", 1000, 3)
        // A .txt file, which the list has to leave out.
        putVideo("notes.txt", 10, 2)
        // The shadow retriever keys metadata by file path, so only beach.mp4 gets a duration,
        // width and height.
        val source = DataSource.toDataSource(beach.absolutePath)
        // 65000 ms is 65 seconds.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")

        val tab = openVideosTab(2)
        // Newest first: city.mkv (day 3) comes above beach.mp4 (day 1), and notes.txt is absent.
        assertEquals(listOf("city.mkv", "beach.mp4"), tab.names())
        val grid = tab.row("beach.mp4")
        // 65 seconds shows as 01:05.
        assertEquals("01:05", grid.findViewById<TextView>(R.id.duration).text.toString())
        // 3000 / 1024 = 2.9297, which shows to two places as 2.93KB.
        assertEquals("2.93KB", grid.findViewById<TextView>(R.id.size).text.toString())
        // The grid cell has no resolution view.
        assertEquals(null, grid.findViewById<TextView>(R.id.resolution))

        // The display button switches the list to ListVideoAdapter.
        tab.fragment.requireView().findViewById<android.view.View>(R.id.display).performClick()
        settle { tab.list.adapter is ListVideoAdapter }
        assertEquals(listOf("city.mkv", "beach.mp4"), tab.names())
        val row = tab.row("beach.mp4")
        // A height of 720 shows as 720P.
        assertEquals("720P", row.findViewById<TextView>(R.id.resolution).text.toString())
        // The date comes from the file's last-modified time, one day past the base timestamp.
        assertEquals("2023-11-16", row.findViewById<TextView>(R.id.date).text.toString())
    }

    @Test
    fun sortSheetOffersSixOrders() {
        // Sizes run opposite to days: b is the newest and smallest file, a the oldest and largest.
        putVideo("b.mp4", 100, 3)
        putVideo("a.mp4", 300, 1)
        putVideo("c.mp4", 200, 2)
        val tab = openVideosTab(3)
        // Index i holds the order that label i+1 must give; because of the sizes above, a time
        // order and a size order produce the same list here.
        val expected = listOf(
            listOf("b.mp4", "c.mp4", "a.mp4"), listOf("a.mp4", "c.mp4", "b.mp4"),
            listOf("a.mp4", "b.mp4", "c.mp4"), listOf("c.mp4", "b.mp4", "a.mp4"),
            listOf("a.mp4", "c.mp4", "b.mp4"), listOf("b.mp4", "c.mp4", "a.mp4"),
        )
        // Newest first to start with; then each label of the sheet in turn.
        assertEquals(expected[0], tab.names())
        // Walks from the sixth label to the first and opens the sort sheet anew for each, so the
        // last click gives back the starting order.
        for (label in 5 downTo 0) {
            tab.fragment.requireView().findViewById<android.view.View>(R.id.sort).performClick()
            val sort = sheet<TwoBsdialogSortSelectBinding>(tab.fragment.childFragmentManager)
            listOf(sort.label1, sort.label2, sort.label3, sort.label4, sort.label5, sort.label6)[label].performClick()
            settle { tab.names() == expected[label] }
            assertEquals(expected[label], tab.names())
        }
    }

    @Test
    fun renameKeepsTheExtensionAndUpdatesListAndFavourites() {
        val clip = putVideo("clip.mp4", 100, 1)
        // The clip is made a favourite first, so the rename has to move the favourite to the new
        // path.
        pumping { VideoCollectStore.addItem(context, clip.absolutePath) }
        val tab = openVideosTab(1)
        moreSheet(tab, "clip.mp4").item5.performClick()
        val rename = sheet<TwoBsdialogFileRenameBinding>(tab.fragment.childFragmentManager)
        // The sheet shows the name without its extension.
        assertEquals("clip", rename.name.text.toString())
        rename.name.setText("trip")
        rename.sure.performClick()
        // The extension is kept, so "trip" becomes trip.mp4.
        settle { tab.names() == listOf("trip.mp4") }

        val renamed = File(clip.parentFile, "trip.mp4")
        assertTrue(renamed.exists())
        assertFalse(clip.exists())
        assertEquals("trip.mp4", tab.names().single())
        assertEquals(listOf(renamed.absolutePath), pumping { VideoCollectStore.getAllItem(context).first() })
        // VideoFragment's shared list of videos holds the new path as well.
        assertEquals(listOf(renamed.absolutePath), VideoFragment.sharedVideos.map { it.path })
        assertEquals("Renaming successful", latestToast())
    }

    @Test
    fun renameOfAFileGoneMeanwhileChangesNothing() {
        val clip = putVideo("clip.mp4", 100, 1)
        val tab = openVideosTab(1)
        moreSheet(tab, "clip.mp4").item5.performClick()
        val rename = sheet<TwoBsdialogFileRenameBinding>(tab.fragment.childFragmentManager)
        // The file disappears after the sheet opens but before the new name is confirmed.
        clip.delete()
        rename.name.setText("trip")
        rename.sure.performClick()
        settle { latestToast().isNotEmpty() }
        // The rename reports the missing file and creates nothing, and the list keeps the old
        // name.
        assertEquals("File does not exist", latestToast())
        assertFalse(File(clip.parentFile, "trip.mp4").exists())
        assertEquals(listOf("clip.mp4"), tab.names())
    }

    @Test
    fun deleteRemovesTheFileAndItsEntry() {
        val keep = putVideo("keep.mp4", 100, 2)
        val gone = putVideo("gone.mp4", 100, 1)
        pumping { VideoCollectStore.addItem(context, gone.absolutePath) }
        val tab = openVideosTab(2)
        // item4 deletes at once; this test answers no further sheet.
        moreSheet(tab, "gone.mp4").item4.performClick()
        settle { !gone.exists() && tab.list.adapter?.itemCount == 1 }

        assertFalse(gone.exists())
        assertTrue(keep.exists())
        assertEquals(listOf("keep.mp4"), tab.names())
        assertEquals(listOf(keep.absolutePath), VideoFragment.sharedVideos.map { it.path })
        // The deleted file's favourite is dropped along with it.
        assertEquals(emptyList<String>(), pumping { VideoCollectStore.getAllItem(context).first() })
    }

    @Test
    fun shareSendsTheFileThroughTheFileProvider() {
        putVideo("clip.mp4", 100, 1)
        val tab = openVideosTab(1)
        // item3 shares the file.
        moreSheet(tab, "clip.mp4").item3.performClick()
        val chooser = shadowOf(tab.fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent under EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/*", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        // The authority is the package name plus ".sdcardFileProvider".
        assertEquals(context.packageName + ".sdcardFileProvider", uri.authority)
        // The path ends in the folder and file that putVideo created.
        assertTrue(uri.path!!.endsWith("/DownloadFiles/clip/clip.mp4"))
        // The read grant lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun fileSheetShowsAndSwitchesTheFavourite() {
        val clip = putVideo("clip.mp4", 100, 1)
        val tab = openVideosTab(1)
        val more = moreSheet(tab, "clip.mp4")
        // The favourite label is filled in after the sheet opens, so the test waits for it.
        settle { more.label2.text.isNotEmpty() }
        assertEquals("Add to My Favorites", more.label2.text.toString())

        // item2 toggles the favourite, and the open sheet's label follows each change.
        more.item2.performClick()
        settle { more.label2.text.toString() == "Remove to My Favorites" }
        assertEquals(listOf(clip.absolutePath), pumping { VideoCollectStore.getAllItem(context).first() })

        more.item2.performClick()
        settle { more.label2.text.toString() == "Add to My Favorites" }
        assertEquals(emptyList<String>(), pumping { VideoCollectStore.getAllItem(context).first() })
    }

    /** The search page as the Videos tab's search button opens it. */
    private fun openSearch(tab: Tab): Pair<SearchActivity, Tab> {
        tab.fragment.requireView().findViewById<android.view.View>(R.id.search).performClick()
        // The search button starts SearchActivity; the started intent is taken from the shadow and
        // used to build the page.
        val intent = shadowOf(tab.fragment.requireActivity()).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The second Tab keeps the Videos fragment but reads the search page's list.
        return search to Tab(tab.fragment, search.findViewById(R.id.recyclerView))
    }

    @Test
    fun searchFiltersTheVideosByNameAsOneTypesAndPlaysTheResults() {
        val beach = putVideo("beach.mp4", 100, 1)
        val bear = putVideo("bear.mp4", 100, 2)
        putVideo("city.mkv", 100, 3)
        val (search, results) = openSearch(openVideosTab(3))
        val field = search.findViewById<EditText>(R.id.search)
        // "bea" matches beach and bear but not city.
        field.setText("bea")
        settle { results.list.adapter?.itemCount == 2 }
        // Results keep newest first: bear (day 2) comes above beach (day 1).
        assertEquals(listOf("bear.mp4", "beach.mp4"), results.names())

        results.row("beach.mp4").performClick()
        var player: Intent? = null
        // Each round takes the next started activity until one is ScreenActivity.
        settle {
            player = shadowOf(search).nextStartedActivity
            player?.component?.className == ScreenActivity::class.java.name
        }
        // The tapped video is at index 1 of the two results, and DATA2 passes every result in the
        // shown order.
        assertEquals(1, player!!.getIntExtra("DATA1", -1))
        assertEquals(listOf(bear.absolutePath, beach.absolutePath), player!!.getStringArrayListExtra("DATA2"))

        // Matching ignores case, so "CITY" finds city.mkv.
        field.setText("CITY")
        settle { results.list.adapter?.itemCount == 1 }
        assertEquals(listOf("city.mkv"), results.names())
    }

    @Test
    fun searchSheetsRenameAndDeleteAndTellTheVideosTab() {
        val clip = putVideo("clip.mp4", 100, 1)
        val other = putVideo("other.mp4", 100, 2)
        val tab = openVideosTab(2)
        val (search, results) = openSearch(tab)
        val events = mutableListOf<String>()
        // Both channels are observed before the actions; the rename is recorded without its value,
        // and the delete with the deleted file's name.
        LiveEventBus.get<String>("TWO_VIDEO_FILE_RENAME_").observeForever { events.add("rename") }
        LiveEventBus.get<String>("TWO_VIDEO_FILE_DELETE_").observeForever { events.add("delete " + File(it).name) }
        // ".mp4" matches both files, since no other kind of file exists here.
        search.findViewById<EditText>(R.id.search).setText(".mp4")
        settle { results.list.adapter?.itemCount == 2 }

        results.row("clip.mp4").findViewById<android.view.View>(R.id.more).performClick()
        // On the search page the sheets live in the activity's own fragment manager.
        sheet<TwoBsdialogDownloadFileMoreBinding>(search.supportFragmentManager).item5.performClick()
        val rename = sheet<TwoBsdialogFileRenameBinding>(search.supportFragmentManager)
        rename.name.setText("trip")
        rename.sure.performClick()
        settle { File(clip.parentFile, "trip.mp4").exists() && results.names().contains("trip.mp4") }
        assertFalse(clip.exists())
        // Sorted, so the check does not depend on the row order after the rename.
        assertEquals(listOf("trip.mp4", "other.mp4").sorted(), results.names().sorted())

        results.row("other.mp4").findViewById<android.view.View>(R.id.more).performClick()
        sheet<TwoBsdialogDownloadFileMoreBinding>(search.supportFragmentManager).item4.performClick()
        settle { !other.exists() && results.list.adapter?.itemCount == 1 }
        assertFalse(other.exists())
        assertEquals(listOf("trip.mp4"), results.names())
        // One event per action, in the order the actions were made.
        assertEquals(listOf("rename", "delete other.mp4"), events)

        // Back on the Videos tab the list follows both changes.
        settle { tab.names() == listOf("trip.mp4") }
        assertEquals(listOf("trip.mp4"), tab.names())
    }

    /** The system's media store as far as the Videos tab asks it: one video, its write prompt, its deletion. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * The URIs passed to delete; query returns the one video only while this list is empty.
         */
        val deleted = mutableListOf<Uri>()

        override fun onCreate() = true

        /**
         * MatrixCursor is built on the caller's projection, so addRow throws
         * IllegalArgumentException unless the projection has exactly eight columns, and each value
         * lands in the column at its position.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                // Once anything has been deleted the cursor is empty, so the video leaves the
                // list.
                if (deleted.isEmpty()) addRow(arrayOf(42L, "/storage/emulated/0/Movies/camera.mp4", "camera.mp4", 5000L, 1_700_049_600L, 1920, 1080, 125_000L))
            }

        /**
         * Any call returns a bundle whose "result" entry is an immutable PendingIntent; the test
         * below expects the fragment to launch it as an intent sender with request code 9901.
         */
        override fun call(method: String, arg: String?, extras: Bundle?) = Bundle().apply {
            putParcelable("result", PendingIntent.getActivity(context, 0, Intent("write"), PendingIntent.FLAG_IMMUTABLE))
        }

        /**
         * Reports one row deleted and records the URI.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = 1.also { deleted.add(uri) }
        override fun getType(uri: Uri): String = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A process that holds no write access to other apps' media until the user allows it. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    class NoUriAccessContext : ShadowContextImpl() {
        /**
         * Every URI permission check is denied, so deleting a video in the media store needs the
         * user's consent.
         */
        @Implementation
        protected fun checkUriPermission(uri: Uri, pid: Int, uid: Int, modeFlags: Int) = PackageManager.PERMISSION_DENIED
    }

    @Test
    @Config(shadows = [NoUriAccessContext::class])
    fun mediaStoreVideosAreListedAndDeletedAfterTheWritePrompt() {
        // Registers MediaStoreProvider under the media store's authority for this test.
        val store = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // READ_MEDIA_VIDEO is the video permission from Android 13 on; with it the tab also lists
        // the store's video.
        shadowOf(context).grantPermissions("android.permission.READ_MEDIA_VIDEO")
        putVideo("clip.mp4", 100, 1)
        val tab = openVideosTab(2)
        // The downloaded clip is listed first, then the store's video.
        assertEquals(listOf("clip.mp4", "camera.mp4"), tab.names())
        // The stored duration of 125,000 ms shows as 02:05.
        assertEquals("02:05", tab.row("camera.mp4").findViewById<TextView>(R.id.duration).text.toString())
        val home = shadowOf(tab.fragment.requireActivity())

        // Refused at the prompt: nothing is deleted.
        moreSheet(tab, "camera.mp4").item4.performClick()
        settle { home.lastIntentSenderRequest != null }
        // The prompt uses request code 9901, and the results below are delivered with that code.
        assertEquals(9901, home.lastIntentSenderRequest.requestCode)
        // RESULT_CANCELED plays the user's refusal.
        home.callOnActivityResult(9901, Activity.RESULT_CANCELED, null)
        // With no condition, settle runs all 150 rounds, giving any deletion time to happen.
        settle()
        assertEquals(emptyList<Uri>(), store.deleted)
        assertEquals(listOf("clip.mp4", "camera.mp4"), tab.names())

        // Allowed: the video is deleted through the media store and leaves the list.
        moreSheet(tab, "camera.mp4").item4.performClick()
        settle { home.lastIntentSenderRequest != null }
        // RESULT_OK plays the user's consent, after which the fragment deletes through the
        // provider.
        home.callOnActivityResult(9901, Activity.RESULT_OK, null)
        settle { store.deleted.isNotEmpty() && tab.list.adapter?.itemCount == 1 }
        // The deleted URI is the store's video URI built from id 42.
        assertEquals(listOf(Uri.parse("content://media/external/video/media/42")), store.deleted)
        assertEquals(listOf("clip.mp4"), tab.names())
    }

    @Test
    fun beforeAndroid13TheStoragePermissionListsTheMediaStoreVideos() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // READ_EXTERNAL_STORAGE is the storage permission used before Android 13.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT 32 is the last level before Android 13, so the model takes its older branch.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            // The model is called without any screen; only the store's video is expected, since no
            // file was put in the download folder.
            assertEquals(listOf("camera.mp4"), HomeViewModel().listLocalVideos(context).map { it.name })
        } finally {
            // Restored in finally, because the static field outlives this test.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
