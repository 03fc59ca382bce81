package unnamed

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Drops the least recently touched key, since both put and get refresh a key's time.
 */
class TimestampCache<K : Any, V : Any>(private val maxSize: Int) {
    private val values = ConcurrentHashMap<K, V>()
    private val timestamps = LinkedHashMap<K, Long>()

    @Synchronized
    fun put(key: K, value: V) {
        // When maxSize entries are already stored, one is removed before a new key is added; an
        // overwrite adds no entry. For maxSize of 1 or more, this keeps the count at or below maxSize.
        if (!values.containsKey(key) && values.size >= maxSize) {
            // 先选出要删除的key
            val entry = timestamps.entries.minByOrNull { it.value.toLong() }
            val keyToRemove = entry?.key
            if (keyToRemove != null) {
                values.remove(keyToRemove)
                timestamps.remove(keyToRemove)
            }
        }
        val time = System.currentTimeMillis()
        values[key] = value
        timestamps[key] = time
    }

    @Synchronized
    fun get(key: K): V? {
        // Only a key that is present gets its time updated, so a miss never adds to the ordering.
        if (values.containsKey(key)) {
            timestamps[key] = System.currentTimeMillis()
        }
        return values[key]
    }
}
