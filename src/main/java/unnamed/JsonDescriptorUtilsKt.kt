/*
 * Chooses how a JSON structure is decoded from its descriptor. resolveInlineDescriptor unwraps
 * contextual and inline descriptors recursively. selectWriteMode applies it to a map's key
 * descriptor to pick between map and list modes.
 */
package unnamed

import kotlinx.serialization.json.internal.WriteMode

fun ElementDescriptor.resolveInlineDescriptor(module: SerializerModule): ElementDescriptor {
    return when {
        // A contextual descriptor resolves through the module; if none is registered, the
        // descriptor itself is kept.
        kind == DescriptorKind.ContextualKind -> ContextualLookup.contextualDescriptor(module, this)
            ?.resolveInlineDescriptor(module)
            ?: this

        // An inline class is replaced by its single underlying element at index 0, which is then
        // unwrapped in turn.
        isInline -> getElementDescriptor(0)
            .resolveInlineDescriptor(module)

        else -> this
    }
}


fun StringJsonDecoder.selectWriteMode(desc: ElementDescriptor): WriteMode {
    return when (desc.kind) {
        is PolymorphicDescriptorKind -> WriteMode.POLY_OBJ
        StructuredKind.ListKind -> WriteMode.LIST
        StructuredKind.MapKind -> {
            val elementDesc =
                desc.getElementDescriptor(0)
                    .resolveInlineDescriptor(serializersModule)

            when (elementDesc.kind) {
                is PrimitiveDescriptorKind,
                DescriptorKind.EnumKind -> WriteMode.MAP

                else -> {
                    // Map keys that are neither primitive nor enum are accepted only when
                    // structured keys are enabled, and the map is then read in list mode.
                    if (!configuration.allowStructuredKeys()) {
                        throw JsonErrors.invalidKeyKind(elementDesc)
                    }
                    WriteMode.LIST
                }
            }
        }

        else -> WriteMode.OBJ
    }
}
