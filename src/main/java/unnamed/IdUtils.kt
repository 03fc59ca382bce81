package unnamed

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools as IdProvider
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
fun IdProvider.newUuid(): String {
    return Uuid.Companion.random().toString()
}

fun IdProvider.kClassTag(kClass: KClass<*>): String {
    return "KClass@${kClass.hashCode()}"
}
