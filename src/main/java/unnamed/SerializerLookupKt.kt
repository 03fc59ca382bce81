package unnamed

/**
 * 反序列化
 *
 * @param T the type parameter
 * @param decoder  解码器
 * @param serialName 序列化名称
 * @return [Deserializer]<[T]>
 */
fun <T : Any> PolymorphicSerializerBase.findDeserializerOrFail(
    decoder: StructureDecoder,
    serialName: String?
): Deserializer<T> {
    val deserializer = findDeserializer<T>(decoder, serialName)
    if (deserializer != null) return deserializer
    // This compiles with no return below only because the call never returns, so a failed lookup
    // always throws.
    PolymorphicErrors.throwDeserializerNotFound(serialName, serializersModule)
}

/**
 * 序列化
 *
 * @param T the type parameter
 * @param encoder 编码器
 * @param value   值
 * @return [Serializer]
 */
fun <T : Any> PolymorphicSerializerBase.findSerializerOrFail(
    encoder: ValueEncoder,
    value: T
): Serializer<T> {
    val serializer = findSerializer<T>(encoder, value)
    if (serializer != null) return serializer
    // As above, this call never returns. A value with no registered serializer always ends in an
    // exception.
    PolymorphicErrors.throwSerializerNotFound(value::class, serializersModule)
}
