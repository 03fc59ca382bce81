/*
 * Entry point that decodes a string with a StreamingDecoder in object mode and then requires the
 * lexer to reach end of input. The companion Default uses default settings and an empty module.
 */
package unnamed

import kotlinx.serialization.json.internal.WriteMode

sealed class StringJsonDecoder(
    val configuration: JsonSettings,
    open val serializersModule: SerializerModule
) {
    val descriptorCache = DescriptorCache()

    fun <T> decodeFromString(deserializer: Deserializer<T>, string: String): T {
        val lexer = StringLexer(string)
        val result = StreamingDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null).decodeSerializableValue(deserializer)
        // Content left after the value makes decoding fail even though the value itself parsed.
        lexer.expectEndOfInput()
        return result
    }

    companion object Default : StringJsonDecoder(JsonSettings(), SerializerModules.emptyModule())
}
