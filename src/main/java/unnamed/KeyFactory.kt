package unnamed

object KeyFactory {

    /**
     * JvmStatic lets Java call KeyFactory.create without going through INSTANCE.
     */
    @JvmStatic
    fun create(name: String) = NamedKey(name)
}
