package unnamed

import okio.Buffer as ic
import okio.Sink as yj1
import okio.Timeout as ap1

/** A sink that discards everything written to it. */
internal class jb : yj1 {
    override fun close() {
    }

    override fun flush() {
    }

    override fun timeout(): ap1 {
        return ap1.NONE
    }

    override fun write(
        source: ic,
        byteCount: Long,
    ) {
        // Consumes byteCount bytes from source so they count as written.
        source.skip(byteCount)
    }
}
