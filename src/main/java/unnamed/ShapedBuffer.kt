package unnamed

import kotlin.math.min

/**
 * A float data buffer together with its shape.
 */
class ShapedBuffer(shape: IntArray) {
  private var dimensions: IntArray
  private var size: Int
  var data: FloatArray
    private set

  /** Returns the number of dimensions (rank) of this [ShapedBuffer]. */
  val rank: Int
    get() = dimensions.size

  /** Returns the size of the dimension at the given [index]. */
  fun getDimension(index: Int): Int {
    return dimensions[index]
  }

  /** Reshapes the buffer to the given [shape], preserving as much of the existing data as possible. */
  fun reshape(shape: IntArray) {
    dimensions = shape
    val newSize = computeSize(shape)
    val newData = FloatArray(newSize)
    // Keeps the first min(old, new) values in flat order. For example, reshaping 2x3 (6) to 2x2
    // (4) keeps the first four values. Growing pads with zeros.
    System.arraycopy(data, 0, newData, 0, min(size, newSize))
    data = newData
    size = newSize
  }

  companion object {
    /** Product of all dimensions; throws for an empty shape. */
    private fun computeSize(shape: IntArray): Int {
      return shape.reduce { acc, dimension -> acc * dimension }
    }
  }

  init {
    dimensions = shape
    size = computeSize(shape)
    this.data = FloatArray(size)
  }
}
