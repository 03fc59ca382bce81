package unnamed

/**
 * Adds nothing of its own. All behaviour comes from HelperBinding, and config may be null.
 */
internal class ServiceHelperImpl(
    helper: ServiceHelper, config: HelperConfig?
) : HelperBinding(helper, config) {
}
