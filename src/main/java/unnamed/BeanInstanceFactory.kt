/*
 * Base for factories that build a bean from its FloatingViewHolder definition. Subclasses
 * implement createInstance. resolveInstance runs the definition with the context's scope and
 * parameters, and logs and rethrows any failure.
 */
package unnamed

import org.koin.core.error.InstanceCreationException

/**
 * 抽象实例工厂
 *
 * @constructor
 *
 * @param beanDefinition Bean定义
 */
abstract class BeanInstanceFactory(val beanDefinition: FloatingViewHolder) {

    companion object;

    abstract fun createInstance(context: CreationContext): Any

    open fun resolveInstance(context: CreationContext): Any {
        context.logger().debug("| (+) '$beanDefinition'")
        try {
            val parameters = context.parameters()
            // A null parameter set falls back to an empty holder, so the definition always
            // receives one.
            val holder = parameters ?: ParameterHolders.emptyParameters()
            return beanDefinition.definition().invoke(context.scope(), holder)
        } catch (e: Exception) {
            val message = PlatformTools.stackTraceOf(e)
            context.logger().error(
                "* Instance creation error : could not create instance for '$beanDefinition': $message"
            )
            // The original exception is kept as the cause after its stack trace is logged.
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }
}
