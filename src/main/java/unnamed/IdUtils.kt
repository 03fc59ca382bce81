/*
 * Adds Koin platform helpers: a random UUID string, and a class tag built from the class hash
 * code.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
fun KoinPlatformTools.newUuid(): String {
    return Uuid.Companion.random().toString()
}

fun KoinPlatformTools.kClassTag(kClass: KClass<*>): String {
    return "KClass@${kClass.hashCode()}"
}
