// The native pointer of a managed object is internal to the interop module.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zaltalio.hsk.test.entities

import androidx.compose.animation.c
import androidx.compose.animation.i_2
import com.google.android.gms.internal.measurement.j2_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.f0_2
import io.realm.kotlin.internal.interop.h_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.q_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import j8.b
import j8.g
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import v7.b2_2
import v7.v1_2
import v7.y1_2

// Each property uses its backing field until the object is attached to a realm.
open class HistoryQuestionEntity : b, y1_2 {
    /**
     * Every persisted property here follows one pattern. With no objectReference, the getter and
     * setter use the backing field, so values set before attachment live only in the Kotlin
     * object. Once y() installs a reference, reads and writes go to the native object instead, and
     * the backing field is left untouched.
     */
    var no: Int = 0
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "no")
            // The stored value is read as a Long by d() and narrowed with toInt, which keeps only
            // the low 32 bits, so a stored 4294967297 reads back as 1. A failed read gives null,
            // and the !! then throws NullPointerException instead of returning the default.
            return value?.d()?.toInt()!!
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                // updatableColumnKey throws IllegalArgumentException before the allocator is
                // created if this column is the class's primary key column.
                val columnKey = updatableColumnKey(ref, "no")
                val allocator = h_2()
                val objPointer = ref.n
                // Widening Int to Long is lossless, so any Int written here reads back unchanged
                // through the getter.
                val transport = uc.a_2.b(allocator, value.toLong(), "transport", objPointer, "obj")
                setTransport(objPointer, columnKey, transport)
                // allocator.b() runs only after setTransport has passed the transport to
                // realm_set_value.
                allocator.b()
            }
        }

    /**
     * Same scheme as no: stored as a Long, widened on write and narrowed with toInt on read.
     */
    var point: Int = 0
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "point")
            return value?.d()?.toInt()!!
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                val columnKey = updatableColumnKey(ref, "point")
                val allocator = h_2()
                val objPointer = ref.n
                val transport = uc.a_2.b(allocator, value.toLong(), "transport", objPointer, "obj")
                setTransport(objPointer, columnKey, transport)
                allocator.b()
            }
        }

    var answer: String = ""
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "answer")
            // f() reads the stored value as a String; a failed read throws through the !! rather
            // than falling back to the empty default.
            return value?.f()!!
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                val columnKey = updatableColumnKey(ref, "answer")
                val allocator: n_2 = h_2()
                // Here the transport is built straight from the string by the allocator's c(),
                // without objPointer or the extra name arguments the numeric setters pass.
                val transport = allocator.c(value)
                val objPointer = ref.n
                setTransport(objPointer, columnKey, transport)
                allocator.b()
            }
        }

    var duration: Long = 0
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "duration")
            // A Long needs no narrowing, so the value from d() is returned as is, and the setter
            // passes the Long through unconverted.
            return value?.d()!!
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                val columnKey = updatableColumnKey(ref, "duration")
                val allocator = h_2()
                val objPointer = ref.n
                val transport = uc.a_2.b(allocator, value, "transport", objPointer, "obj")
                setTransport(objPointer, columnKey, transport)
                allocator.b()
            }
        }

    /**
     * selected is the only nullable property, so its getter turns a failed read into null instead
     * of throwing.
     */
    var selected: String? = null
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "selected")
            return value?.f()
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                val columnKey = updatableColumnKey(ref, "selected")
                val allocator = h_2()
                val objPointer = ref.n
                // A null value takes a separate builder, j_2.e, which receives no value argument,
                // while a non-null string goes through a_2.f. Both results are then written and
                // released the same way.
                val transport = if (value == null) {
                    androidx.compose.animation.j_2.e(allocator, "transport", objPointer, "obj")
                } else {
                    androidx.compose.animation.a_2.f(allocator, value, "transport", objPointer, "obj")
                }
                setTransport(objPointer, columnKey, transport)
                allocator.b()
            }
        }

    var example: Boolean = false
        get() {
            val ref = objectReference ?: return field
            val value = readValue(ref, "example")
            // i() reads the stored Boolean; as with the other non-null properties, a failed read
            // throws through !!.
            return value?.i()!!
        }
        set(value) {
            val ref = objectReference
            if (ref == null) {
                field = value
            } else {
                val columnKey = updatableColumnKey(ref, "example")
                val allocator = h_2()
                val objPointer = ref.n
                val transport = allocator.d(value)
                setTransport(objPointer, columnKey, transport)
                allocator.b()
            }
        }

    /**
     * This is null until y() attaches the object. Each accessor checks it on every call, so
     * attachment switches storage at once, and nothing in this class copies the backing-field
     * values into the native object.
     */
    private var objectReference: b2_2<HistoryQuestionEntity>? = null

    /**
     * E() and y() read and replace this reference. Passing null to y() sends every accessor back
     * to the backing fields.
     */
    override fun E(): b2_2<HistoryQuestionEntity>? {
        return objectReference
    }

    override fun y(reference: b2_2<HistoryQuestionEntity>?) {
        objectReference = reference
    }

    /**
     * Creates a fresh realm_value_t from objPointer, then passes the raw pointer, the column key
     * and that same value to c.b. The value is returned unless c.b returns zero.
     */
    private fun readValue(ref: b2_2<HistoryQuestionEntity>, propertyName: String): realm_value_t? {
        // Reads take the column key from ref.d(propertyName).e(), which is a different lookup from
        // the i_2.b call used by the setters.
        val columnKey = ref.d(propertyName).e()
        val objPointer = ref.n
        val value = androidx.compose.animation.d.g(objPointer, "obj")
        val pointer = (objPointer as LongPointerWrapper<*>).ptr
        // A zero result means no value was read.
        return if (c.b(value, pointer, columnKey, value) == 0) null else value
    }

    /**
     * If classMetadata.d() names a primary-key property, this compares that property's key with
     * the requested column key using q_2.a. On a match it throws, with a message built from ref.a
     * and the primary key's name, so the setters cannot change a primary key value.
     */
    private fun updatableColumnKey(ref: b2_2<HistoryQuestionEntity>, propertyName: String): Long {
        val columnKey = i_2.b(ref, propertyName)
        val classMetadata = ref.o
        val primaryKeyProperty = classMetadata.d()
        val primaryKey: q_2? = if (primaryKeyProperty != null) q_2(primaryKeyProperty.e()) else null
        if (primaryKey != null && q_2.a(columnKey, primaryKey)) {
            val primaryKeyName = androidx.compose.animation.b.h(classMetadata, primaryKey.a)
            throw IllegalArgumentException(
                androidx.activity.result.c.f(
                    StringBuilder("Cannot update primary key property '"),
                    ref.a, '.', primaryKeyName, '\'',
                ),
            )
        }
        return columnKey
    }

    /**
     * Unwraps the raw pointer and hands it to realm_set_value together with the column key and the
     * transport. Every property passes false as the last argument.
     */
    private fun setTransport(objPointer: NativePointer<*>, columnKey: Long, transport: realm_value_t) {
        val pointer = (objPointer as LongPointerWrapper<*>).ptr
        realmcJNI.realm_set_value(pointer, columnKey, realm_value_t.b(transport), transport, false)
    }

    companion object : v1_2 {
        @JvmField
        val entityClass: KClass<HistoryQuestionEntity> = HistoryQuestionEntity::class

        @JvmField
        val entityClassName: String = "HistoryQuestionEntity"

        /**
         * Maps each column name to its property so that callers can get and set values by name.
         * The keys match the schema entries in a(), one per persisted property, and the map is
         * built once and shared by all instances.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val entityFields: Map<String, KMutableProperty1<g, Any?>> = mapOf(
            "no" to HistoryQuestionEntity::no,
            "point" to HistoryQuestionEntity::point,
            "answer" to HistoryQuestionEntity::answer,
            "duration" to HistoryQuestionEntity::duration,
            "selected" to HistoryQuestionEntity::selected,
            "example" to HistoryQuestionEntity::example,
        ) as Map<String, KMutableProperty1<g, Any?>>

        @JvmField
        val entityKind: Int = 2

        /**
         * Describes the class and its six columns, listed in the same names and order as
         * entityFields. selected is the only entry with true as its fifth argument, matching its
         * status as the only nullable property.
         */
        override fun a(): b8.f_2 {
            return b8.f_2(
                io.realm.kotlin.internal.interop.b("HistoryQuestionEntity", "", 6L, 0L, f0_2.c(), 1),
                j2_2.X(
                    arrayOf<p_2>(
                        f3.b.e("no", 1, 1, null, false, false),
                        f3.b.e("point", 1, 1, null, false, false),
                        f3.b.e("answer", 3, 1, null, false, false),
                        f3.b.e("duration", 1, 1, null, false, false),
                        f3.b.e("selected", 3, 1, null, true, false),
                        f3.b.e("example", 2, 1, null, false, false),
                    ),
                ),
            )
        }

        override fun b(): String {
            return entityClassName
        }

        override fun c(): KClass<HistoryQuestionEntity> {
            return entityClass
        }

        override fun d(): Map<String, KMutableProperty1<g, Any?>> {
            return entityFields
        }

        /**
         * Creates a detached instance whose properties start at their backing-field defaults: 0,
         * an empty string, null and false.
         */
        override fun e(): Any {
            return HistoryQuestionEntity()
        }

        // This entity has no primary key.
        override fun f(): KMutableProperty1<HistoryQuestionEntity, Any?>? {
            return null
        }

        override fun g(): Int {
            return entityKind
        }
    }
}
