package unnamed

import android.view.View

/**
 * Told of the player's control clicks and of a play/pause tap that left it paused.
 */
interface HdPlayerListener {
    fun onPlayStateChanged()
    fun onClick(v: View)
}
