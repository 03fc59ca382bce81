/*
 * Base Sink that passes every call straight to a wrapped Sink, so a subclass can override only the
 * calls it needs to change.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * A [Sink] which forwards calls to another. Useful for subclasses
 * which wish to override just a subset of behaviors.
 *
 * @constructor Sets the [delegate] to forward all methods to.
 */
abstract class ForwardingSink(
    /** [Sink] to which this instance is delegating. */
    @get:JvmName("delegate") val delegate: Sink,
) : Sink {
    /**
     * Kept as a JVM-named bridge for the old delegate() call. The ERROR level stops Kotlin code
     * from compiling against it.
     */
    @JvmName("-deprecated_delegate")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR,
    )
    fun delegate(): Sink = delegate

    @Throws(IOException::class)
    override fun write(
        source: Buffer,
        byteCount: Long,
    ) = delegate.write(source, byteCount)

    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()

    /**
     * Prints the subclass name around the delegate's own text.
     */
    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
