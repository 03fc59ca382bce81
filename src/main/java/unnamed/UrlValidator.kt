package unnamed

/**
 * Checks of page URLs and file names for the video detection and download.
 */
object UrlValidator {

    /**
     * Only web pages (http and https) can be fetched by the extraction server.
     */
    fun isSupported(url: String): Boolean {
        val lower = url.lowercase()
        return lower.startsWith("http://") || lower.startsWith("https://")
    }

    /**
     * Makes a title usable as a file name: characters that file systems refuse become "_".
     */
    fun sanitize(name: String): String {
        return name.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_").trim()
    }
}
