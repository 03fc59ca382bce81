/*
 * Concrete ConfigBase whose nested builder creates ConfigBuilder instances through createInstance.
 */
package unnamed

class ConfigBuilder : ConfigBase() {
    class BuilderImpl : ConfigBase.Builder() {
        override fun createInstance(): ConfigBuilder {
            return ConfigBuilder()
        }

    }

    companion object
}
