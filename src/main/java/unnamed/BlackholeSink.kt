package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout

/** A sink that discards everything written to it. */
internal class BlackholeSink : Sink {
    override fun close() {
    }

    override fun flush() {
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun write(
        source: Buffer,
        byteCount: Long,
    ) {
        // Consumes byteCount bytes from source so they count as written.
        source.skip(byteCount)
    }
}
