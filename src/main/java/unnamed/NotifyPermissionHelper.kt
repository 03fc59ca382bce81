package unnamed

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.hjq.permissions.XXPermissions

/**
 * The notification permission: check answers 0 when it is granted and 1 when it is not; request
 * asks the system and answers 2 when it was granted and 1 when it was refused.
 */
object NotifyPermissionHelper {

    fun check(context: Context, callback: (Int) -> Unit) {
        callback(if (XXPermissions.isGranted(context, Manifest.permission.POST_NOTIFICATIONS)) 0 else 1)
    }

    /**
     * The context must be the activity on screen. Once the user has refused for good, the system
     * answers at once without showing its dialog.
     */
    fun request(context: Context, callback: (Int) -> Unit) {
        var launcher: ActivityResultLauncher<String>? = null
        launcher = (context as ComponentActivity).activityResultRegistry.register(
            "notify_permission", ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher?.unregister()
            callback(if (granted) 2 else 1)
        }
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Opens the app's notification settings; false when no screen can show them.
     */
    fun openSettings(activity: Activity): Boolean = try {
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
