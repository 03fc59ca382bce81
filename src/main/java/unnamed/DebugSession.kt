package unnamed

/**
 * The prefix of the page scripts' console log lines.
 */
object DebugSession {
    val tag: String = "WebSpider"
}
