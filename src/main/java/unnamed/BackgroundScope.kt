package unnamed

import com.quararo.core.ServiceApplication
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The application's own scope (ServiceApplication.appScope), for work that outlives any screen.
 */
object BackgroundScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = ServiceApplication.appScope.coroutineContext
}
