package unnamed

/**
 * The shortest time the loading screen stays up, in milliseconds.
 */
object SplashDelay {
    fun duration() = 3_000L
}
