/*
 * Groups Android helpers for an app that keeps video files under a base storage path. In
 * moveVideo, the entity's path and the SDK level decide the outcome: it reports no permission,
 * reports that write access already exists, or asks the user through a MediaStore write request
 * and suspends on a channel for the answer. Each outcome reaches the caller's callback as an
 * integer code with the resolver and target URI. The other members build spanned text, tune a
 * RecyclerView animator, post string events and share the app's listing as plain text.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.quararo.core.domain.entity.VideoFileEntity
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.channels.Channel
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

object AppUtils {
    // Read from the current application each time.
    private val safeFilesDir @JvmName("safeFilesPath") get() = StoragePaths.getBasePath() + "/SafeFiles"
    /**
     * Both directories hang off StoragePaths.getBasePath(). The JvmName renames keep the generated
     * getters from clashing with getDownloadFilesDir and getSafeFilesDir below.
     */
    private val downloadFilesDir @JvmName("downloadFilesPath") get() =
        StoragePaths.getBasePath() + "/DownloadFiles"
    val listeners = CopyOnWriteArrayList<Any>()
    private val sourceUrl = "https://vimeo.com/20759911"
    /**
     * Only a write grant to this process's own pid and uid counts, so a read-only grant still
     * leads moveVideo to ask the user.
     */
    private fun hasUriPermission(context: Context, uri: Uri): Boolean {
        val myPid = android.os.Process.myPid()
        val myUid = android.os.Process.myUid()

        val permission = context.checkUriPermission(
            uri,
            myPid,
            myUid,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        return permission == PackageManager.PERMISSION_GRANTED
    }

    private fun Activity.requestWritePermission(uri: Uri) {
        // createWriteRequest exists only from API 30, and moveVideo calls this only inside its
        // SDK_INT >= R branch. The user's answer returns to the activity under request code 9901.
        val pi: PendingIntent = MediaStore.createWriteRequest(contentResolver, listOf(uri))
        val rcWriteRequest = 9901
        startIntentSenderForResult(pi.intentSender, rcWriteRequest, null, 0, 0, 0)


    }

     /**
      * Each span runs from the length before appending to the length after it. For example, ("ab",
      * red) then ("c", blue) colors 0..2 red and 2..3 blue.
      */
     fun buildColoredText(vararg parts: Pair<String, Int>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        parts.forEach {
            val startIndex = builder.length
            builder.append(it.first)
            builder.setSpan(ForegroundColorSpan(it.second), startIndex, builder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }


    suspend fun moveVideo(
        activity: Activity,
        resultWaiter: Channel<Int>,
        entity: VideoFileEntity,
        onResult: (Int, ContentResolver, Uri) -> Unit
    ) {
        val resolver = activity.contentResolver
        // The codes passed to onResult mean: -1 the user declined, -2 an exception, 0 no request
        // made, 1 granted after asking, 2 already granted.
        val CANCELED = -1
        val FAILED = -2
        val NO_PERMISSION = 0
        val HAS_PERMISSION = 1
        val COMPLETED = 2
        // On the download-folder and pre-R paths, onResult receives this base-directory URI.
        var outputUri: Uri =
            Uri.fromFile(File(StoragePaths.getBasePath()))
        if (entity.path.startsWith(downloadFilesDir)) {
            onResult(NO_PERMISSION, resolver, outputUri)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // entity.id is used as the MediaStore video row id.
                outputUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, entity.id
                )


                // If write access is already granted to this process, the result is COMPLETED (2)
                // and the user is not asked.
                if (hasUriPermission(activity, outputUri) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    onResult(COMPLETED, resolver, outputUri)
                } else {
                    activity.requestWritePermission(outputUri)
                    // Wait for the user's answer to the write request
                    if (resultWaiter.receive() == 0) {
                        // A result of 0 means the request was not granted
                        onResult(CANCELED, resolver, outputUri)

                    } else {
                        onResult(HAS_PERMISSION, resolver, outputUri)
                    }

                }


            } catch (e: Exception) {
                e.printStackTrace()
                onResult(FAILED, resolver, outputUri)
            }
        } else {
            onResult(NO_PERMISSION, resolver, outputUri)
        }
    }

    fun Context.getCacheDirectory(): File {
        return cacheDir
    }

    /**
     * A null view is ignored, but a non-null one must have an item animator, or the !! calls
     * throw. Zero durations plus disabled change animations make updates appear instantly.
     */
    fun disableItemAnimations(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        recyclerView.itemAnimator!!.changeDuration = 0
        recyclerView.itemAnimator!!.addDuration = 0
        recyclerView.itemAnimator!!.moveDuration = 0
        recyclerView.itemAnimator!!.removeDuration = 0
        if (recyclerView.itemAnimator is DefaultItemAnimator) {
            (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
    }

    fun getDownloadFilesDir(): String {
        return downloadFilesDir
    }

    fun getSafeFilesDir(): String {
        return safeFilesDir
    }

    var state = 0
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * The strikethrough spans the whole message, from 0 to its length.
     */
    fun setStrikethroughText(txt: TextView, msg: String) {
        val spannableText = SpannableString(msg)
        spannableText.setSpan(StrikethroughSpan(), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txt.text = spannableText


    }
    /**
     * Observers of this event name typed as String receive the message.
     */
    fun postEvent(eventName: String, message: String) {
        LiveEventBus
            .get<String>(eventName)
            .post(message)

    }
    /**
     * Direct share is turned off, and ShareCallback ignores both the shown and dismissed events.
     */
    fun shareApp(activity: Activity) {
        ShareHelper.Builder(activity)
            .setContentType("text/plain")
            .setTitle("Share App")
            .setText("https://play.google.com/store/apps/details?id=" + activity.packageName)
            .setDirectShare(false)
            .setShareListener(ShareCallback())
            .build()
            .share()

    }

    class ShareCallback : ShareListener {
        override fun onDismissed() {

        }

        override fun onShown() {


        }
    }

}
