/*
 * Writes bytes from a segmented BufferSource into an OutputStream, consuming each segment and
 * recycling it once it is empty. flush, close and timeout pass straight through to the stream and
 * the given timeout.
 */
package unnamed

import java.io.OutputStream

/**
 * 把数据写入 OutputStream 的 Sink
 */
internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: IoTimeout
) : DataSink {

    /**
     * Each pass checks the timeout, then copies at most the head segment's readable span. For
     * example, byteCount 10000 with an 8192-byte head copies 8192 bytes, pops and recycles that
     * segment, then copies 1808 bytes from the next one.
     */
    override fun write(source: BufferSource, byteCount: Long) {
        RangeChecks.checkOffsetAndCount(source.size(), 0, byteCount)
        var remaining = byteCount
        while (remaining > 0L) {
            timeout.throwIfReached()
            val head = source.head!!
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            out.write(head.data, head.pos, toCopy)
            head.pos += toCopy
            remaining -= toCopy.toLong()
            source.setSize(source.size() - toCopy.toLong())
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentCache.recycle(head)
            }
        }
    }

    override fun flush() = out.flush()

    override fun close() = out.close()

    override fun timeout() = timeout

    override fun toString() = "sink($out)"
}
