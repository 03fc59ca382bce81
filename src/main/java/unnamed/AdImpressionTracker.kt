package unnamed

/**
 * Counts the interstitial ads shown in this process.
 */
object AdImpressionTracker {
    var shownCount = 0
        private set

    fun recordShown() {
        shownCount++
    }
}
