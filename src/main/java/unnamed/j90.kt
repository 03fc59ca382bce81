/*
 * Supplies HashMap operations to the fn0 base class, with a descriptor built from those of
 * kSerializer and vSerializer. Each override delegates to a protected extension below that casts
 * its argument to a map.
 */
package unnamed

class j90(kSerializer: di0<Any>, vSerializer: di0<Any>) :
    fn0<Any, Any, HashMap<Any, Any>>(
        kSerializer,
        vSerializer,
        null
    ) {
    override val descriptor: pf1 = i90(kSerializer.getDescriptor(), vSerializer.getDescriptor())

    override fun b(`object`: Any): Int {
        return `object`.r()
    }

    override fun c(obj: Any, index: Int) {
        obj.s(index)
    }

    override fun d(obj: Any): Iterator<*> {
        return obj.t()
    }

    override fun e(obj: Any): Int {
        return obj.u()
    }

    override fun k(obj: Any): Any {
        return obj.v()
    }

    override fun l(obj: Any): Any {
        return obj.w()
    }

    override fun a(): HashMap<Any, Any> {
        return HashMap<Any, Any>() as HashMap<Any, Any>
    }

    /**
     * Counts twice the entry count: a map of 3 entries gives 6.
     */
    protected fun Any.r(): Int {
        return (this as HashMap<*, *>).size * 2
    }

    /**
     * Does nothing for any index, so c has no effect.
     */
    protected fun Any.s(index: Int) {
    }

    protected fun Any.t(): Iterator<Any> {
        return (this as Map<*, *>).entries.iterator() as Iterator<Any>
    }

    protected fun Any.u(): Int {
        return (this as Map<*, *>).size
    }

    /**
     * Returns the same object when it is already a HashMap, otherwise copies any other Map into a
     * new HashMap.
     */
    protected fun Any.v(): HashMap<Any, Any> {
        return (this as? HashMap<Any, Any>) ?: HashMap(this as Map<Any, Any>)
    }

    protected fun Any.w(): Map<Any, Any> {
        return this as HashMap<Any, Any>
    }
}
