@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent as AndroidScopeOwner
import org.koin.core.component.KoinComponent as KoinOwner
import org.koin.core.component.KoinScopeComponent as ScopeOwner
import org.koin.core.context.GlobalContext as GlobalKoinContext
import org.koin.core.scope.Scope as KoinScope

/**
 * 统一用于解析组件所属 Scope 的工具。
 *
 * - 对 AndroidScopeOwner / ScopeOwner：返回其自身持有的 scope。
 * - 对 KoinOwner：返回其 Koin 实例的 rootScope。
 * - 其余：返回全局 Koin 实例的 rootScope。
 */
fun ComponentCallbacks.resolveScope(): KoinScope = when (this) {
    is AndroidScopeOwner -> scope
    is ScopeOwner -> scope
    is KoinOwner -> getKoin().scopeRegistry.rootScope
    else -> GlobalKoinContext.get().scopeRegistry.rootScope
}
