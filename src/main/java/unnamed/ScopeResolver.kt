package unnamed

import android.content.ComponentCallbacks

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
