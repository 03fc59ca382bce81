package unnamed

/**
 * 页面 UI 状态
 */
sealed class PageState : UiStateBase() {
    // 初始空闲状态
    object IdleState : PageState()

    // 加载中
    object LoadingState : PageState()

    // 加载成功
    object LoadedState : PageState()

    // 加载失败
    object FailedState : PageState()

    // 空数据
    object EmptyState : PageState()

    // 超时
    object TimeoutState : PageState()

    // 已取消
    object CancelledState : PageState()

    // 资源准备就绪
    object ReadyState : PageState()

    // 页面关闭
    object ClosedState : PageState()
}
