package unnamed

/**
 * The dependency is optional and may be null. The class is open for subclasses.
 */
open class HelperBinding(
    private val helper: BindingHelper,
    private val dependency: BindingDependency?
) : Binding
