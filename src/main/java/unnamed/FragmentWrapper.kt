/*
 * Lets callers start activities for a result and reach the host activity through either a platform
 * Fragment or an AndroidX Fragment, without caring which one they hold. Each constructor sets
 * exactly one of the two fields, and both members prefer the support fragment when it is present.
 */
package unnamed

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import androidx.fragment.app.Fragment as SupportFragment

class FragmentWrapper {

    var nativeFragment: Fragment? = null
        private set
    var supportFragment: SupportFragment? = null
        private set

    constructor(fragment: Fragment) {
        nativeFragment = fragment
    }

    constructor(fragment: SupportFragment) {
        supportFragment = fragment
    }

    fun startActivityForResult(intent: Intent?, requestCode: Int) {
        if (supportFragment != null) {
            // The AndroidX call requires a non-null Intent, so a null intent throws here, while
            // the platform path passes null through.
            supportFragment?.startActivityForResult(intent!!, requestCode)
        } else nativeFragment?.startActivityForResult(intent, requestCode)
    }

    val activity: Activity?
        get() = if (supportFragment != null) {
            supportFragment?.activity
        } else nativeFragment?.activity
}
