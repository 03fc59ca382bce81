/*
 * Accumulates unsigned longs in a growable buffer seeded from a given array; build returns a copy
 * cut to the filled length.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
internal class ULongArrayBuilder(bufferWithData: ULongArray) : ArrayBuilder() {

    private var buffer: ULongArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        // Guarantees at least 10 slots; a 3-element seed grows to 10 while size stays 3.
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (buffer.size < capacity) {
            buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun build(): ULongArray {
        return buffer.copyOf(count())
    }

    override fun count(): Int = size

    fun add(element: ULong) {
        ensureCapacity()
        buffer[size++] = element
    }

}
