/*
 * Extension helpers over a segmented byte buffer whose segments form a circular list starting at
 * head. attachCursor binds a reset cursor to this buffer in read-write mode, rangeEquals compares
 * a byte array with buffered bytes across segment boundaries, and readUtf8Line consumes one line
 * whose terminator index the caller has already found. selectPrefix walks a trie of options
 * against the buffered bytes and returns the index of the option the buffer starts with.
 */
package unnamed

internal val hexDigits = "0123456789abcdef".asciiBytes()

internal fun BufferSource.attachCursor(unsafeCursor: BufferSource.UnsafeCursor): BufferSource.UnsafeCursor {
    val cursor = CursorUtils.reset(unsafeCursor)
    // A cursor already attached elsewhere fails here with IllegalStateException.
    check(cursor.buffer == null) { "already attached to a buffer" }
    cursor.buffer = this
    cursor.readWrite = true
    return cursor
}

/**
 * Compares bytes from bytesOffset up to bytesLimit with the buffer from segmentPos onward; the
 * caller must ensure that many bytes are buffered, since running past the last segment fails at
 * seg.next!!.
 */
internal fun Segment.rangeEquals(
    segmentPos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int,
): Boolean {
    var seg: Segment = this
    var pos = segmentPos
    var limit = seg.limit
    var data = seg.data

    var i = bytesOffset
    while (i < bytesLimit) {
        // When one segment's readable range is used up, comparison continues at the next segment's
        // pos.
        if (pos == limit) {
            seg = seg.next!!
            data = seg.data
            pos = seg.pos
            limit = seg.limit
        }

        if (data[pos] != bytes[i]) {
            return false
        }
        pos++
        i++
    }

    return true
}

/**
 * newline is the index of the '\n' byte; a '\r' before it is dropped too. For "ab\r\n" with
 * newline 3 this reads "ab" and skips 2; newline > 0 keeps getByte from reading index -1.
 */
internal fun BufferSource.readUtf8Line(newline: Long): String =
    if (newline > 0 && getByte(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1)
        skip(2)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1)
        result
    }

/**
 * Each trie node starts with a count and an option index (-1 for none). A negative count means a
 * scan of that many literal bytes followed by one next step; a positive count means that many
 * choice bytes followed by as many next steps. A next step of 0 or more is the answer, a negative
 * one is the negated offset of the next node.
 */
internal fun BufferSource.selectPrefix(
    options: ByteStrings,
    selectTruncated: Boolean = false,
): Int {
    // An empty buffer matches nothing.
    val s = head ?: return if (selectTruncated) -2 else -1
    var scanOrSelect: Segment? = s
    var scanOrSelectData = s.data
    var scanOrSelectPos: Int = s.pos
    var scanOrSelectLimit: Int = s.limit
    val node = options.trie
    var nodeOffset: Int = 0
    var result: Int = -1

    scanLoop@ while (true) {
        val scanByte = node[nodeOffset++]
        val selectChoiceCount = node[nodeOffset++]
        // Remembering this node's option means a shorter option that is a prefix of the input is
        // still returned if the longer path fails to match.
        if (selectChoiceCount != -1) result = selectChoiceCount

        val nextStep: Int

        if (scanOrSelect == null) {
            break@scanLoop
        } else if (scanByte < 0) {
            // Scan: every byte of the run has to match the trie.
            val selectPrefixLimit = nodeOffset + -1 * scanByte
            while (true) {
                val byte = scanOrSelectData[scanOrSelectPos++].toInt() and 0xff
                if (byte != node[nodeOffset++]) return result
                val scanLimitReached = (nodeOffset == selectPrefixLimit)
                if (scanOrSelectPos == scanOrSelectLimit) {
                    // Advance to the next buffer.
                    scanOrSelect = scanOrSelect!!.next!!
                    scanOrSelectPos = scanOrSelect.pos
                    scanOrSelectData = scanOrSelect.data
                    scanOrSelectLimit = scanOrSelect.limit

                    // Coming back to head means the circular segment list has wrapped and every
                    // buffered byte was read.
                    if (scanOrSelect === s) {
                        // Buffer exhausted before the run was fully scanned.
                        if (!scanLimitReached) break@scanLoop
                        scanOrSelect = null
                    }
                }
                if (scanLimitReached) {
                    nextStep = node[nodeOffset]
                    break
                }
            }
        } else {
            // Select: one byte has to match one of the trie's choices.
            val selectByte: Int = scanOrSelectData[scanOrSelectPos++].toInt() and 0xff
            // The choice bytes run from nodeOffset to selectByteCount, and each choice's next step
            // sits scanByte entries after it.
            val selectByteCount = nodeOffset + scanByte
            while (true) {
                if (nodeOffset == selectByteCount) return result

                if (selectByte == node[nodeOffset]) {
                    nextStep = node[nodeOffset + scanByte]
                    break
                }

                nodeOffset++
            }

            if (scanOrSelectPos == scanOrSelectLimit) {
                // Advance to the next buffer.
                scanOrSelect = scanOrSelect.next!!
                scanOrSelectPos = scanOrSelect.pos
                scanOrSelectData = scanOrSelect.data
                scanOrSelectLimit = scanOrSelect.limit

                if (scanOrSelect === s) {
                    scanOrSelect = null // No more segments! Done truncating.
                }
            }
        }

        if (nextStep >= 0) return nextStep
        nodeOffset = -nextStep // Expand the search.
    }

    // Reached only when the buffered bytes ran out before the trie gave an answer.
    return if (selectTruncated) -2 else result
}
