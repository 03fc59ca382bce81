/*
 * Holds four float edge insets (top, left, bottom, right), all defaulting to zero, with read-only
 * getters and value-based equality, hashing and text form over all four.
 */
package unnamed

class BorderMargin(

    private var top: Float = 0.0f,

    private var left: Float = 0.0f,

    private var bottom: Float = 0.0f,

    private var right: Float = 0.0f,

    ) {

    fun getBottom() = bottom
    fun getLeft() = left
    fun getRight() = right
    fun getTop() = top


    /**
     * Two margins are equal only when all four edges compare equal, checked in the order top,
     * left, bottom, right.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderMargin) return false

        if (!top.equals(other.top)) return false
        if (!left.equals(other.left)) return false
        if (!bottom.equals(other.bottom)) return false
        if (!right.equals(other.right)) return false

        return true
    }

    /**
     * Combines the four edge hashes with the multiplier 31 in the same field order that equals
     * checks, so equal margins hash alike.
     */
    override fun hashCode(): Int {
        var result = top.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + bottom.hashCode()
        result = 31 * result + right.hashCode()
        return result
    }

    /**
     * Renders every edge with a one-letter key.
     */
    override fun toString(): String {
        return "FxBorderMargin(t=$top, l=$left, b=$bottom, r=$right)"
    }
}
