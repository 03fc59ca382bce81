package unnamed

/**
 * Told by the bottom tab bar when a tab is selected (with the index it left) or tapped again.
 */
interface TabItemSelectedListener {
    fun onSelected(index: Int, old: Int)
    fun onRepeat(index: Int)
}
