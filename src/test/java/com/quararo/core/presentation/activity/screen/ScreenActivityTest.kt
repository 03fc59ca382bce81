/*
 * Runs ScreenActivity, the video player, under Robolectric, registering ShadowMediaPlayer media
 * info for each path so that playback can start on paths with no file behind them. launch builds
 * the intent the Videos tab sends (index, path list, title text, cookie) and idles briefly; tests
 * then tap controls and read the shared GSYVideoManager's media player to see which path plays and
 * where. idle advances fake main-looper time, while waitFor mixes real sleeps with it so
 * background work can finish, and fails with a message when time runs out. Further tests cover
 * favourites, renaming and deleting a downloaded file from the more sheet, and screenshots written
 * through the content resolver.
 */
package com.quararo.core.presentation.activity.screen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.quararo.base.presentation.dialog.BaseBottomSheetDialogFragment
import com.quararo.core.R
import com.quararo.core.data.datastore.VideoCollectStore
import com.quararo.core.presentation.activity.home.HomeActivity
import com.quararo.core.presentation.activity.start.pumping
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.AppUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenActivityTest {

    /**
     * Three paths with no files behind them; launch registers a 60 s duration for each one.
     */
    private val paths = listOf("/sdcard/Movies/a.mp4", "/sdcard/Movies/b.mp4", "/sdcard/Movies/c.mp4")

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Opens the player on paths[index], as the Videos tab does, and lets it start. */
    private fun launch(index: Int, cookie: String = ""): ScreenActivity {
        // MediaInfo(60000, 0) means 60 s long and prepared with no delay; the shadow player fails
        // to prepare sources that have no registered info.
        paths.forEach {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60000, 0))
        }
        val context = RuntimeEnvironment.getApplication()
        // DATA1 is the start index, DATA2 the path list, DATA3 an empty title text and DATA4 the
        // cookie.
        val intent = ScreenActivity.createIntent(context)
            .putExtra("DATA1", index)
            .putStringArrayListExtra("DATA2", ArrayList(paths))
            .putExtra("DATA3", "")
            .putExtra("DATA4", cookie)
        val activity = Robolectric.buildActivity(ScreenActivity::class.java, intent).setup().get()
        idle(100)
        return activity
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Up to 200 rounds of 20 ms real sleep plus 20 ms fake time, about 4 s of each; unlike the web
     * tests' idleUntil, it asserts once time runs out.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            Thread.sleep(20)
            idle(20)
        }
        assertTrue("condition not met in time", condition())
    }

    private fun ScreenActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * The manager is a process-wide singleton, so this is the media player the activity started
     * most recently.
     */
    private fun mediaPlayer() = GSYVideoManager.instance().player!!.mediaPlayer

    /**
     * Index into paths of the source now set on the shadow player, or -1 when none matches.
     */
    private fun playing() = paths.indexOfFirst { DataSource.toDataSource(it) == shadowOf(mediaPlayer()).dataSource }

    @Test
    fun aVideoOpenedFromTheVideosTabPlays() {
        // A real file in the download directory, so the Videos list has exactly one item to show.
        val file = File(File(AppUtils.getDownloadFilesDir(), "clip").apply { mkdirs() }, "clip.mp4")
        file.writeBytes(ByteArray(100))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(60000, 0))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        (home.findViewById<ViewGroup>(R.id.tab).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 1 }
        // No layout pass runs here, so the list is measured and laid out by hand to create its row
        // views before a row is clicked.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).performClick()
        var started: Intent? = null
        // The home screen also asks for permissions: the player is the screen that it opens.
        waitFor {
            started = shadowOf(home).nextStartedActivity
            started?.component?.className == ScreenActivity::class.java.name
        }

        // The captured intent is replayed into a new player activity, since Robolectric only
        // records the start.
        val player = Robolectric.buildActivity(ScreenActivity::class.java, started).setup().get()
        idle(100)

        assertEquals(DataSource.toDataSource(file.absolutePath), shadowOf(mediaPlayer()).dataSource)
        assertTrue(mediaPlayer().isPlaying)
        assertEquals("clip.mp4", player.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun nextAndPreviousFollowTheOrderMode() {
        val activity = launch(2)
        // Sequential: next after the last wraps to the first, previous before the first to the last.
        activity.tap(R.id.nextButton)
        // 400 ms of fake time lets the switch complete before the playing index is read.
        idle(400)
        assertEquals(0, playing())
        activity.tap(R.id.lastButton)
        idle(400)
        assertEquals(2, playing())
        // Repeat one: the same item starts again.
        activity.tap(R.id.orderButton)
        // Real sleep past the 300 ms double-tap window, so the next tap acts as a single tap.
        Thread.sleep(350)
        activity.tap(R.id.nextButton)
        idle(400)
        assertEquals(2, playing())
        assertTrue(mediaPlayer().isPlaying)
        // Shuffle: another item.
        activity.tap(R.id.orderButton)
        Thread.sleep(350)
        activity.tap(R.id.nextButton)
        idle(400)
        // With three items, the only check on shuffle is that another item is playing.
        assertNotEquals(2, playing())
    }

    @Test
    fun nextAndPreviousSendThePagesCookie() {
        val activity = launch(1, "sid=7")
        // Reads the player view's private headers map by reflection.
        fun headers() = NormalGSYVideoPlayer::class.java.getDeclaredField("headers").apply { isAccessible = true }.get(activity.binding.videoPlayer)
        activity.tap(R.id.nextButton)
        idle(400)
        assertEquals(2, playing())
        // The launch cookie is sent as a Cookie header on each item switch, not only on the first
        // item.
        assertEquals(mapOf("Cookie" to "sid=7"), headers())
        activity.tap(R.id.lastButton)
        idle(400)
        assertEquals(1, playing())
        assertEquals(mapOf("Cookie" to "sid=7"), headers())
    }

    @Test
    fun secondTapWithin300MsSeeksTenSecondsInsteadOfChangingItem() {
        val activity = launch(0)
        // Five seconds of fake playback, so the position starts well above 0.
        idle(5000)
        val start = mediaPlayer().currentPosition
        activity.tap(R.id.nextButton)
        // Two taps with no time between them form a double tap: a 10 s seek forward on the same
        // item.
        activity.tap(R.id.nextButton)
        idle(400)
        assertEquals(0, playing())
        // Up to 500 ms over the seek target is allowed for the 400 ms of play that follow it.
        assertTrue(mediaPlayer().currentPosition in start + 10000 until start + 10500)
        // Back twice from about 15 s: 5 s, then clamped at 0. Each seek lands before the next tap.
        activity.tap(R.id.lastButton)
        activity.tap(R.id.lastButton)
        idle(10)
        // This tap also lands within 300 ms of the previous one, so it seeks again rather than
        // changing the item.
        activity.tap(R.id.lastButton)
        idle(400)
        assertEquals(0, playing())
        // Under 500 ms: the seek was clamped at 0, plus at most the 400 ms of play since.
        assertTrue(mediaPlayer().currentPosition < 500)
    }

    @Test
    fun starAddsThenRemovesTheFavourite() {
        val activity = launch(1)
        val star = activity.findViewById<ImageView>(R.id.starButton2)
        // The first value of the stored favourites flow, a list of paths.
        fun favourites() = pumping { VideoCollectStore.getAllItem(activity).first() }
        // createdFromResId tells which drawable resource the star shows.
        fun icon() = shadowOf(star.drawable).createdFromResId
        activity.tap(R.id.starButton2)
        waitFor { favourites() == listOf(paths[1]) && icon() == R.drawable.two_play_collect2 }
        activity.tap(R.id.starButton2)
        waitFor { favourites().isEmpty() && icon() == R.drawable.two_play_uncollect2 }
    }

    /** A downloaded file opened in the player, whose sheet acts on it without a MediaStore uri. */
    private fun launchOnDownloadedFile(): Pair<ScreenActivity, File> {
        // Rename and delete act on disk, so this file really exists and has media info registered
        // for its path.
        val file = File(File(AppUtils.getDownloadFilesDir(), "trip").apply { mkdirs() }, "trip.mp4")
        file.writeBytes(ByteArray(100))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(60000, 0))
        val intent = ScreenActivity.createIntent(RuntimeEnvironment.getApplication())
            .putStringArrayListExtra("DATA2", arrayListOf(file.absolutePath))
        val activity = Robolectric.buildActivity(ScreenActivity::class.java, intent).setup().get()
        // more opens the bottom sheet that sheetView reads from.
        activity.tap(R.id.more)
        idle(100)
        return activity to file
    }

    /**
     * The most recently added bottom sheet, so a sheet opened from the more sheet is found instead
     * of the more sheet.
     */
    private fun sheetView(activity: ScreenActivity, id: Int): View =
        activity.supportFragmentManager.fragments.filterIsInstance<BaseBottomSheetDialogFragment>()
            .last().dialog!!.findViewById(id)

    @Test
    fun renameFromTheMoreSheetRenamesTheFileAndTheTitle() {
        val (activity, file) = launchOnDownloadedFile()
        sheetView(activity, R.id.item5).performClick()
        idle(400)
        (sheetView(activity, R.id.name) as TextView).text = "holiday"
        sheetView(activity, R.id.sure).performClick()
        val renamed = File(file.parentFile, "holiday.mp4")
        waitFor { renamed.exists() && activity.findViewById<TextView>(R.id.title).text.toString() == "holiday.mp4" }
        assertTrue(!file.exists())
    }

    @Test
    fun deleteFromTheMoreSheetDeletesTheFileAndCloses() {
        val (activity, file) = launchOnDownloadedFile()
        sheetView(activity, R.id.item4).performClick()
        // Deleting closes the player once the file is gone.
        waitFor { !file.exists() && activity.isFinishing }
    }

    @Test
    fun screenshotWritesAPngOfTheFrameToTheGallery() {
        val activity = launch(0)
        idle(2000)
        activity.tap(R.id.start2)
        val position = activity.binding.videoPlayer.currentPositionWhenPlaying
        val frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Frames are keyed by source and a time in microseconds, hence the position in
        // milliseconds times 1000.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(paths[0]), position * 1000, frame)
        val resolver = shadowOf(activity.contentResolver)
        // With next id 0 the inserted row's uri ends in /1, the uri whose output stream is
        // captured below.
        resolver.setNextDatabaseIdForInserts(0)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), written)

        activity.tap(R.id.screenshot)

        waitFor { written.size() > 0 }
        // single() fails unless exactly one insert happened.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"))
        // A PNG file starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3
        // show the image was written as PNG.
        assertEquals("PNG", String(written.toByteArray(), 1, 3))
    }
}
