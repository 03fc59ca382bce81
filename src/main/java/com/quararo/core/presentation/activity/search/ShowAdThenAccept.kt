/*
 * Suspend step that either shows an ad, after which AcceptOnCompleteCallback passes 1 to the
 * consumer on dismissal, or passes 0 at once.
 */
package com.quararo.core.presentation.activity.search

import androidx.core.util.Consumer
import kotlin.jvm.internal.Ref
import unnamed.AdManager
import kotlinx.coroutines.CoroutineScope

/**
 * Shows an ad when the flag is set, otherwise passes 0 to the consumer
 */
internal class ShowAdThenAccept(
    private val flag: Ref.BooleanRef,
    private val activity: SearchActivity,
    private val consumer: Consumer<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is a shared Ref.BooleanRef, so its value is read when this step runs, not when
        // it is built.
        if (flag.element) {
            activity.logEvent("video_time")
            val accept = AcceptOnCompleteCallback(consumer)
            AdManager.getInstance(activity).show(activity, accept)
        } else {
            consumer.accept(0)
        }
    }

}
