/*
 * Describes one file entry by its path, directory flag, sizes, compression level, checksum and
 * offset. Numeric fields default to -1 when unset, and checksum defaults to null. The comment and
 * modifiedTime stay private.
 */
package unnamed

import okio.Path

internal class FileEntry(
    canonicalPath: Path,
    isDirectory: Boolean = false,
    comment: String = "",
    modifiedTime: Long = -1,
    size: Long = -1,
    compressedSize: Long = -1,
    compressionLevel: Int = -1,
    checksum: Long? = null,
    offset: Long = -1,
) {
    val canonicalPath: Path = canonicalPath
    val isDirectory: Boolean = isDirectory
    private val comment: String = comment
    private val modifiedTime: Long = modifiedTime
    val size: Long = size
    val compressedSize: Long = compressedSize
    val compressionLevel: Int = compressionLevel
    val checksum: Long? = checksum
    val offset: Long = offset

    /**
     * Starts empty and holds untyped items.
     */
    val children = mutableListOf<Any>()
}
