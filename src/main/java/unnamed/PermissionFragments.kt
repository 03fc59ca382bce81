/*
 * Finds or creates a view-less permission fragment under one fixed tag, using the support fragment
 * manager for a FragmentActivity and the framework manager otherwise, and can remove it again. The
 * getters add a new fragment when the tag is not found and execute pending transactions at once so
 * it is attached before they return; the fragment is then cast to PermissionHost, giving null if
 * it is not one. Removal commits without executing pending transactions and runs inside
 * runCatching, so any failure is discarded.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.petterp.floatingx.util.FxPermissionFragment

/**
 * Lookup, creation and removal all use this tag, so they reach the same fragment in either
 * manager.
 */
private const val FRAGMENT_TAG = "FxPermissionFragment"

fun Activity.getPermissionFragment(): PermissionHost? =
    if (this is FragmentActivity) {
        getSupportPermissionFragment()
    } else {
        getFrameworkPermissionFragment()
    }

fun FragmentActivity.getSupportPermissionFragment(): PermissionHost? {
    val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
        FRAGMENT_TAG,
    )
    return if (fragment == null) {
        val newFragment = FxPermissionFragment()
        supportFragmentManager
            .beginTransaction()
            .add(newFragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
        // Running the add now means a following lookup by tag finds this fragment, so back-to-back
        // calls do not add a second one.
        supportFragmentManager.executePendingTransactions()
        // Null when the created fragment does not implement PermissionHost; callers must handle
        // that.
        newFragment as? PermissionHost
    } else {
        fragment as? PermissionHost
    }
}

fun Activity.getFrameworkPermissionFragment(): PermissionHost? {
    val fragment = fragmentManager.findFragmentByTag(
        FRAGMENT_TAG,
    )
    return if (fragment == null) {
        val newFragment = PermissionFragment()
        fragmentManager
            .beginTransaction()
            .add(newFragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
        fragmentManager.executePendingTransactions()
        newFragment as? PermissionHost
    } else {
        fragment as? PermissionHost
    }
}

fun Activity.removePermissionFragment(
    fxLog: TaggedLogger,
) {
    // Exceptions from lookup or commit are swallowed; the log line appears only when a fragment
    // was found and its removal committed.
    runCatching {
        if (this is FragmentActivity) {
            val fragment = supportFragmentManager.findFragmentByTag(
                FRAGMENT_TAG,
            )
            if (fragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
                fxLog.d("fxSystem-> permission, remove FxPermissionFragment success")
            }
        } else {
            val fragment = fragmentManager.findFragmentByTag(
                FRAGMENT_TAG,
            )
            if (fragment != null) {
                fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
                fxLog.d("fxSystem-> permission, remove FxPermissionFragment success")
            }
        }
    }
}
