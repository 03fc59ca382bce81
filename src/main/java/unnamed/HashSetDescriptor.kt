package unnamed

class HashSetDescriptor(elementDesc: ElementDescriptor) : ListLikeElementDescriptor(elementDesc) {
    /**
     * This serial name tells HashSet apart from other list-like types with the same element
     * layout.
     */
    override val serialName: String = "kotlin.collections.HashSet"
}
