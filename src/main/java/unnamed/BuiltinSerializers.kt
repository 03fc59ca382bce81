/*
 * Exposes serializers in three ways: as extension properties on the companions of primitive,
 * unsigned, String, Duration and Boolean types; as top-level properties for primitive and unsigned
 * arrays; and as factory functions for lists, maps, triples and polymorphic values. Unit is the
 * exception, because its property sits on the Unit object itself. Every accessor is typed as
 * Serializer2, so callers never see the concrete serializer class. The factories take other
 * serializers as arguments and can be nested, e.g. mapSerializer(String.serializer,
 * listSerializer(Int.serializer)). makeNullable can then add null support to any result.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.time.Duration

import kotlinx.serialization.internal.j

/**
 * составить СЕРИАЛИЗАЬШН ТО [Byte]
 */

public val Byte.Companion.serializer: Serializer2
    get() = ByteSerializer2

/**
 * составить СЕРИАЛИЗАЬШН ТО [Char]
 */
public val Char.Companion.serializer: Serializer2
    get() = CharSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Double]
 */
public val Double.Companion.serializer: Serializer2
    get() = DoubleSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Float]
 */
public val Float.Companion.serializer: Serializer2
    get() = FloatSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Int]
 */
public val Int.Companion.serializer: Serializer2
    get() = IntSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Long]
 */
public val Long.Companion.serializer: Serializer2
    get() = LongSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Short]
 */
public val Short.Companion.serializer: Serializer2
    get() = ShortSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [String]
 */
public val String.Companion.serializer: Serializer2
    get() = StringSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Duration]
 */
public val Duration.Companion.serializer: Serializer2
    get() = DurationSerializer

/**
 * T only constrains kClass. The result is still the untyped Serializer2, e.g.
 * polymorphicSerializer(Shape::class, shapeSerializer).
 */
public fun <T : Any> polymorphicSerializer(kClass: KClass<T>, elementSerializer: Serializer2): Serializer2 =
    PolymorphicSerializer(kClass, elementSerializer)

public val booleanArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.a.c

public val byteArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.b.c

public val charArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.e.c

public val doubleArraySerializer: Serializer2
    get() = j.c

public val floatArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.k.c

public val intArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.l.c

public fun listSerializer(elementSerializer: Serializer2): Serializer2 = ListSerializer(elementSerializer)

public val longArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.n.c


/**
 * The three map factories take the same key and value serializers and differ only in the class
 * they construct: MapSerializer, LinkedHashMapSerializer or HashMapSerializer2.
 */
public fun mapSerializer(keySerializer: Serializer2, valueSerializer: Serializer2): Serializer2 =
    MapSerializer(keySerializer, valueSerializer)


public fun linkedHashMapSerializer(keySerializer: Serializer2, valueSerializer: Serializer2): Serializer2 =
    LinkedHashMapSerializer(keySerializer, valueSerializer)


/**
 * Takes no arguments and hands back PlatformSerializer unchanged.
 */
public fun platformSerializer(): Serializer2 = PlatformSerializer


public fun hashMapSerializer(keySerializer: Serializer2, valueSerializer: Serializer2): Serializer2 =
    HashMapSerializer2(keySerializer, valueSerializer)


/**
 * Unlike the other array accessors, this is a function, so callers must write
 * shortArraySerializer() with parentheses.
 */
public fun shortArraySerializer(): Serializer2 = kotlinx.serialization.internal.q.c


/**
 * The arguments pass to TripleSerializer in order, so aSerializer handles the first component and
 * cSerializer the last.
 */
public fun tripleSerializer(
    aSerializer: Serializer2,
    bSerializer: Serializer2,
    cSerializer: Serializer2
): Serializer2 = TripleSerializer(aSerializer, bSerializer, cSerializer)

public val ubyteArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.r.c

public val uintArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.s.c

public val ulongArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.t.c

public val ushortArraySerializer: Serializer2
    get() = kotlinx.serialization.internal.u.c


// Wraps the serializer unless its descriptor already accepts null
public fun Serializer2.makeNullable(): Serializer2 = if (descriptor.isNullable) {
    // A serializer whose descriptor already accepts null is returned as is, so it never gets a
    // second NullableSerializer layer.
    this
} else {
    NullableSerializer(
        this
    )
}

/**
 * The unsigned types get one-line getters on their companions, matching the signed properties
 * above.
 */
public val UByte.Companion.serializer: Serializer2 get() = UByteSerializer

public val UInt.Companion.serializer: Serializer2 get() = UIntSerializer

public val ULong.Companion.serializer: Serializer2 get() = ULongSerializer

public val UShort.Companion.serializer: Serializer2 get() = UShortSerializer

/**
 * составить СЕРИАЛИЗАЬШН ТО [Unit]
 */
public val Unit.serializer: Serializer2 get() = UnitSerializer

/**
 * составить СЕРИАЛИЗАЬШН TO [Boolean]
 */
public val Boolean.Companion.serializer: Serializer2
    get() = BooleanSerializer
