/*
 * Inline wrapper whose holder is a plain value, the shared Failed marker, or a Closed carrying an
 * optional cause. isSuccess is false for both markers, and exceptionOrNull reads a cause only from
 * Closed.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
@JvmInline
value class ValueOrClosed<out E> @PublishedApi internal constructor(
    @PublishedApi internal val holder: Any?
) {
    val isSuccess: Boolean get() = holder !is Failed
    val isClosed: Boolean get() = holder is Closed

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): E? = if (holder is Failed) null else holder as E

    fun exceptionOrNull() = (holder as? Closed)?.cause

    override fun toString(): String = when (holder) {
        is Closed -> holder.toString() // Closed
        else -> "Value($holder)" // Value
    }

    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(@JvmField val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0 through Kotlin's nullable hashCode.
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    companion object {
        fun <E> success(value: E): ValueOrClosed<E> =
            ValueOrClosed(value)
        /**
         * failure() reuses this one instance instead of allocating a marker per call.
         */
        private val FAILED = Failed()
        fun <E> failure(): ValueOrClosed<E> =
            ValueOrClosed(FAILED)
        fun <E> closed(cause: Throwable?): ValueOrClosed<E> =
            ValueOrClosed(Closed(cause))
    }
}
