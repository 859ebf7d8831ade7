/*
 * Shorthand builders compose element, key and value serializers into list and map serializers, and
 * lift any serializer to a form that accepts null.
 */
package app.serialization

import core.Serializer
import impl.ListSerializer
import impl.MapSerializer
import impl.NullableSerializer

fun <T> listSerializer(elementSerializer: Serializer<T>): ListSerializer<T> =
    ListSerializer(elementSerializer = elementSerializer)
fun <K, V> mapSerializer(keySerializer: Serializer<K>, valueSerializer: Serializer<V>): MapSerializer<K, V> =
    MapSerializer(keySerializer, valueSerializer)

// Wraps the serializer so it accepts null, unless its descriptor already does.
fun <T> Serializer<T>.nullableSerializer(): Serializer<T?> =
    if (descriptor.isNullable) {
        // Returning the receiver itself avoids wrapping an already nullable serializer a second
        // time.
        this
    } else NullableSerializer(
        serializer = this,
    )
