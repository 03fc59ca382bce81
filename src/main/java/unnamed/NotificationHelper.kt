/*
 * Builds this app's notifications on four channels (permanent, download, FCM and web push), and
 * posts or cancels them by id. Each create method first registers its own channel with
 * NotificationManager. It then builds against that channel id, so the channel exists before the
 * notification is posted. Each kind gets its own group and sort key, from "1" to "4". Only the FCM
 * path suspends: it waits for an optional image that Glide loads and GlideBitmapTarget passes back
 * through a one-slot Channel, and only then builds the notification.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quararo.core.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object NotificationHelper {

    /**
     * 创建top常驻通知
     * @param context 上下文
     * @param customContentView RemoteViews 创建通知信息view
     *
     * @return Notification 通知
     */
    fun createPermanentNotification(
        context: Context,
        customContentView: RemoteViews,
        customBigContentView: RemoteViews,
    ): Notification {

        // This channel uses default importance with no custom lights or sound. Android keeps a
        // channel's importance and sound once a channel with this id exists, so editing these
        // values does not change them on devices that already created it.
        val channel = NotificationChannel(
            /* id = */ "permanent_notification",
            /* name = */ "permanent_service",
            /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
        )

        // The non-null assertion throws if the NotificationManager service cannot be obtained,
        // before any channel is registered.
        val manager = ContextCompat.getSystemService(
            context,
            NotificationManager::class.java
        )!!
        manager.createNotificationChannel(channel)

        // The notification is ongoing and not auto-cancelled, so the user cannot swipe it away or
        // clear it by tapping. FOREGROUND_SERVICE_IMMEDIATE asks for it to be shown at once when
        // it is used for a foreground service, rather than deferred.
        val notification = NotificationCompat.Builder(
            /* context = */ context,
            /* channelId = */ "permanent_notification"
        )
            .setSmallIcon(R.drawable.two_icon_notify_img)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCustomContentView(customContentView)
            .setCustomBigContentView(customBigContentView)
            .setGroup("1")
            .setSortKey("1")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .setAutoCancel(false)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .build()

        return notification
    }

    /**
     * Forwards the Glide result into analysisChannel: the bitmap on success and null on failure.
     * Either way, the receive() in createFcmNotification wakes with a value.
     */
    class GlideBitmapTarget(private val analysisChannel: Channel<Bitmap?>) :
        SimpleTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // send() suspends, so this non-suspending Glide callback launches a coroutine to call
            // it.
            CoroutineContextRunner.launch(BackgroundScope) {
                analysisChannel.send(resource)
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // Null stands for "no image", so the FCM notification is still built without a
            // picture.
            super.onLoadFailed(errorDrawable)
            CoroutineContextRunner.launch(BackgroundScope) {
                analysisChannel.send(null)
            }
        }
    }

    /**
     * 创建fcm通知
     *
     * @param context         上下文
     * @param pendingIntent   pendingIntent
     * @param title           通知标题
     * @param desc            通知描述
     *
     * @return Flow<Notification> 通知流
     */
    suspend fun createFcmNotification(
        context: Context,
        pendingIntent: PendingIntent?,
        title: String?,
        desc: String?,
        url: Uri?,
    ): Flow<Notification> {

        // High importance lets the notification appear as heads-up. The channel also enables
        // lights, vibration and the default notification sound, with no audio attributes.
        val channel = NotificationChannel(
            "fcm_notification" /** id*/,
            "fcm_service"  /** name */,
            NotificationManager.IMPORTANCE_HIGH /** importance */
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            description = "notification"
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            enableVibration(true)
            enableLights(true)
        }

        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)!!
        manager.createNotificationChannel(channel)

        // The builder is created with the application context from Utils.getApp(), not with the
        // context parameter. The caller's context is used only to look up the NotificationManager.
        var builder = NotificationCompat.Builder(Utils.getApp(), "fcm_notification")
            .setSmallIcon(R.drawable.two_icon_notify_img)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentTitle(title)
            .setContentText(desc)
            .setAutoCancel(true)
            .setGroup("3")
            .setSortKey("3")
            .setContentIntent(pendingIntent)

        // Capacity 1 lets the null send in the else branch finish without a waiting receiver,
        // because receive() runs later in this same coroutine. A rendezvous channel would suspend
        // that send forever.
        val analysisChannel = Channel<Bitmap?>(1)
        if (url != null) {
            Glide.with(Utils.getApp())
                .asBitmap()
                .load(url)
                .into(GlideBitmapTarget(analysisChannel))
        } else analysisChannel.send(null)

        // receive() suspends until GlideBitmapTarget or the else branch delivers a value. A bitmap
        // becomes a BigPictureStyle; null sets no style, which leaves the plain title and text.
        builder = builder.setStyle(
            analysisChannel.receive()?.let { largeIcon ->
                NotificationCompat.BigPictureStyle().bigPicture(largeIcon)
            }
        )
        // The notification is built eagerly, before the flow exists. The flow therefore emits this
        // same instance once to each collector.
        val notification = builder.build()
        return flow {
            emit(notification)
        }
    }

    /**
     * 创建web push通知
     *
     * @param context              上下文
     * @param customContentView    RemoteViews 创建通知信息view
     * @param customBigContentView RemoteViews 创建常规视图大图 view
     * @param customHeadsUpContentView RemoteViews 创建悬浮标题view
     *
     * @return Notification 通知
     */
    fun createPushNotification(
        context: Context,
        customContentView: RemoteViews,
        customBigContentView: RemoteViews,
        customHeadsUpContentView: RemoteViews,
    ): Notification {

        // This channel is configured the same way as the FCM channel but has its own id, so users
        // can control web-push alerts separately.
        val channel = NotificationChannel(
            /* id = */ "push_notification",
            /* name = */ "push_service",
            /* importance = */ NotificationManager.IMPORTANCE_HIGH
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            description = "notification"
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            enableVibration(true)
            enableLights(true)
        }

        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)!!
        manager.createNotificationChannel(channel)

        // The heads-up view is used when the system shows the notification as heads-up.
        // Auto-cancel removes the notification when the user taps it.
        val notification = NotificationCompat.Builder(
            /* context = */ context,
            /* channelId = */ "push_notification"
        )
            .setSmallIcon(R.drawable.two_icon_notify_img)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCustomContentView(customContentView)
            .setCustomBigContentView(customBigContentView)
            .setCustomHeadsUpContentView(customHeadsUpContentView)
            .setGroup("4")
            .setSortKey("4")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .build()

        return notification
    }

    /**
     * 创建下载通知
     *
     * @param context              上下文
     * @param customContentView    RemoteViews 创建通知信息view
     * @param customBigContentView RemoteViews 创建常规视图大图 view
     *
     * @return Notification 通知
     */
    fun createDownloadNotification(
        context: Context,
        customContentView: RemoteViews,
        customBigContentView: RemoteViews,
    ): Notification {

        // Default importance keeps download updates from appearing as heads-up, even though sound,
        // vibration and lights are enabled on the channel.
        val channel = NotificationChannel(
            /* id = */ "download_notification",
            /* name = */ "download_service",
            /* importance = */ NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            description = "notification"
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
            enableVibration(true)
            enableLights(true)
        }

        val manager = ContextCompat.getSystemService(context, NotificationManager::class.java)!!
        manager.createNotificationChannel(channel)

        // Unlike the permanent notification, this one is not ongoing and is cleared when tapped.
        val notification = NotificationCompat.Builder(
            /* context = */ context,
            /* channelId = */ "download_notification"
        )
            .setSmallIcon(R.drawable.two_icon_notify_img)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCustomContentView(customContentView)
            .setCustomBigContentView(customBigContentView)
            .setAutoCancel(true)
            .setGroup("2")
            .setSortKey("2")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .build()

        return notification
    }

    /**
     * 显示通知
     * @param context 上下文
     * @param notificationId 通知ID
     * @param notification 通知
     */
    fun showNotification(context: Context, notificationId: Int, notification: Notification) {
        // Posting with an id that is already shown replaces that notification. The cast throws if
        // the service lookup returns null.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, notification)
    }

    /**
     * 取消通知
     * @param context 上下文
     * @param notificationId 通知ID
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes only the notification posted under this same id through showNotification.
        manager.cancel(notificationId)
    }
}
