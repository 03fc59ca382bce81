/*
 * Accumulates doubles in a growable buffer seeded from a given array; build returns a copy cut to
 * the filled length.
 */
package unnamed

class DoubleArrayBuilder(bufferWithData: DoubleArray) : ArrayBuilder() {

    private var buffer: DoubleArray = bufferWithData

    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            // Grows to max(request, twice current length): 6 slots asked for 7 become 12.
            buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun count(): Int {
        return size
    }

    fun add(value: Double) {
        ensureCapacity()
        buffer[size++] = value
    }

    override fun build(): DoubleArray {
        return buffer.copyOf(count())
    }

}
