/*
 * A Builder gathers the share options, and build hands them to ShareHelper. share then assembles
 * one ACTION_SEND intent from whichever of file, text and title were set. It launches the intent
 * directly or inside the system chooser, and reports the outcome to the optional ShareListener.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Reports the share sheet being shown, or dismissed when it could not be shown.
 */
interface ShareListener {
    fun onShown()
    fun onDismissed()
}

/**
 * Shares a file or a text through the system's send intent.
 */
class ShareHelper private constructor(private val builder: Builder) {

    class Builder(val activity: Activity) {
        /**
         * Defaults: any MIME type, request code 0, the chooser shown, and no read grant.
         */
        internal var contentType = "*/*"
        internal var fileUri: Uri? = null
        internal var text: String? = null
        internal var title: String? = null
        internal var requestCode = 0
        internal var directShare = false
        internal var grantReadPermission = false
        internal var listener: ShareListener? = null

        fun setContentType(type: String) = apply { contentType = type }
        fun setShareFileUri(uri: Uri?) = apply { fileUri = uri }
        fun setText(value: String) = apply { text = value }
        fun setTitle(value: String) = apply { title = value }
        fun setRequestCode(code: Int) = apply { requestCode = code }

        /** Without direct share the user picks the target in the system chooser. */
        fun setDirectShare(direct: Boolean) = apply { directShare = direct }
        fun setGrantReadPermission(grant: Boolean) = apply { grantReadPermission = grant }
        fun setShareListener(shareListener: ShareListener?) = apply { listener = shareListener }
        fun build() = ShareHelper(this)
    }

    fun share() {
        val intent = Intent(Intent.ACTION_SEND).setType(builder.contentType)
        builder.fileUri?.let { intent.putExtra(Intent.EXTRA_STREAM, it) }
        builder.text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
        builder.title?.let { intent.putExtra(Intent.EXTRA_SUBJECT, it) }
        // The read grant lets the receiving app open the content URI passed in EXTRA_STREAM.
        if (builder.grantReadPermission) intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // title also becomes the chooser's heading, and it may be null.
        val launch = if (builder.directShare) intent else Intent.createChooser(intent, builder.title)
        try {
            // The result comes back to the activity's onActivityResult under requestCode. onShown
            // fires as soon as the launch call returns, not when the user finishes sharing.
            builder.activity.startActivityForResult(launch, builder.requestCode)
            builder.listener?.onShown()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            builder.listener?.onDismissed()
        }
    }
}
