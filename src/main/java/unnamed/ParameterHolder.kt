package unnamed

import kotlin.reflect.KClass

/**
 * Parameters holder
 * A Wrapper class for injection parameters
 */
open class ParameterHolder(
    val _values: List<Any> = arrayListOf(),
    private val preferFirst: Boolean? = null,
) {
    private var index = 0

    // Type-based lookup: first value that is an instance of kc
    private fun findFirstMatch(kc: KClass<*>): Any? {
        return _values.firstOrNull { value -> kc.isInstance(value) }
    }

    // Index-first lookup, returns cast or null
    private fun findAtIndex(kc: KClass<*>): Any? {
        // resolve returns early on an empty list, and index never exceeds lastIndex, so this read
        // stays in range.
        val value = _values[index]
        val cast = value?.takeIf { kc.isInstance(it) }
        if (cast != null) {
            incrementIndex()
        }
        return cast
    }

    /**
     * resolve parameter by type
     */
    open fun <T : Any> resolve(clazz: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return if (_values.isEmpty()) {
            null
        } else {
            // Use the configured strategy when provided
            val result = when (preferFirst) {
                null -> {
                    // No strategy: index-first, then type-based
                    val atIndex = findAtIndex(clazz)
                    (atIndex ?: findFirstMatch(clazz))
                }
                true -> findAtIndex(clazz)
                false -> findFirstMatch(clazz)
            }
            // as? yields null on a type mismatch instead of throwing.
            result as? T
        }
    }


    /**
     * increment parameter index
     */
    fun incrementIndex() {
        // The index stops at the last element, so once there, the last value is offered again on
        // every call.
        if (index < _values.lastIndex) {
            index++
        }
    }

    override fun toString(): String = "DefinitionParameters${_values.toList()}"
}
