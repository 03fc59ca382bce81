package unnamed

/**
 * Process-wide key/value memory: the last sticky stamp seen for each event key.
 */
object SessionCache {
    val store = HashMap<String, String>()
}
