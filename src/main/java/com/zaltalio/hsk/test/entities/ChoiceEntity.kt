/*
 * ChoiceEntity stores one quiz choice: a number, a label, a text and an image, with the Int `no`
 * and three nullable Strings. The companion object describes the class: its name, Kotlin class,
 * property map, schema version and a factory. Each property accessor has two modes. While
 * `realmReference` is null it reads and writes the plain backing field. Once `y()` sets a
 * reference, it reads and writes through `realmcJNI` native calls instead. `fromChoices` copies
 * `Choice` models into new instances that are never attached, so their values stay in the backing
 * fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zaltalio.hsk.test.entities

import com.google.android.gms.internal.measurement.j2_2

import f9.d

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.f0_2
import io.realm.kotlin.internal.interop.h_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.q_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

import j8.b
import j8.e_2
import j8.g

import l8.j_2

import m8.s_2

import app.quiz.models.Choice

import v7.b2_2
import v7.v1_2
import v7.w2_2
import v7.y1_2

open class ChoiceEntity : b, y1_2 {

    /**
     * The companion implements `v1_2` by returning the constants declared below, so changing a
     * constant changes what every override reports.
     */
    companion object Companion : v1_2 {
        @JvmField
        val clazz: d<ChoiceEntity> = ChoiceEntity::class

        @JvmField
        val className: String = "ChoiceEntity"

        /**
         * The unchecked cast only changes the static map type; generics are erased, so no entry is
         * checked when it runs. The four names must stay identical to those in `a()` and to the
         * strings the accessors pass, because renaming one alone breaks the match between them.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val propertyMap: Map<String, f9.j_2<g, Any?>> = s_2.I0(
            j_2("no", ChoiceEntity::no),
            j_2("label", ChoiceEntity::label),
            j_2("text", ChoiceEntity::text),
            j_2("image", ChoiceEntity::image)
        ) as Map<String, f9.j_2<g, Any?>>

        /**
         * `g()` reports this value.
         */
        @JvmField
        val schemaVersion: Int = 2

        /**
         * The four property descriptors are listed in the same order and under the same names as
         * `propertyMap`. `no` is built with different arguments (1 and false) from the three
         * String properties (3 and true). Keep these argument patterns when adding a property of
         * the same Kotlin type.
         */
        override fun a(): b8.f_2 = b8.f_2(
            io.realm.kotlin.internal.interop.b("ChoiceEntity", "", 4L, 0L, f0_2.c(), 1),
            j2_2.X(
                arrayOf<p_2>(
                    f3.b.e("no", 1, 1, null, false, false),
                    f3.b.e("label", 3, 1, null, true, false),
                    f3.b.e("text", 3, 1, null, true, false),
                    f3.b.e("image", 3, 1, null, true, false)
                )
            )
        )

        override fun b(): String {
            return className
        }

        override fun c(): d<ChoiceEntity> {
            return clazz
        }

        override fun d(): Map<String, f9.j_2<g, Any?>> {
            return propertyMap
        }

        /**
         * Returns a new instance whose `realmReference` is null, so its accessors start out
         * reading and writing backing fields.
         */
        override fun e(): Any {
            return ChoiceEntity()
        }

        override fun f(): f9.j_2<ChoiceEntity, Any?>? {
            return null
        }

        override fun g(): Int {
            return schemaVersion
        }

        /**
         * A null list skips the loop and returns the collection with nothing added. Otherwise each
         * `Choice` yields one new entity in list order; for example, two choices with `no` 1 and 2
         * give two entities with `no` 1 and 2. None of them gets a `realmReference`, so the
         * assignments land in backing fields.
         */
        fun fromChoices(choices: List<Choice>?): e_2<ChoiceEntity> {
            val entities: w2_2<ChoiceEntity> = r1.b.G<ChoiceEntity>()
            choices?.forEach { choice ->
                val entity = ChoiceEntity()
                entity.no = choice.no
                entity.label = choice.label
                entity.text = choice.text
                entity.image = choice.image
                entities.add(entity)
            }
            return entities
        }
    }

    // Set while the object is managed by a realm; null for unmanaged objects.
    @JvmField
    var realmReference: b2_2<ChoiceEntity>? = null

    /**
     * `E()` and `y()` are the only shown access to `realmReference`. After `y()` stores a non-null
     * reference, every accessor below switches to native reads and writes, and storing null
     * switches them back to the fields.
     */
    override fun E(): b2_2<ChoiceEntity>? {
        return realmReference
    }

    override fun y(reference: b2_2<ChoiceEntity>?) {
        realmReference = reference
    }

    /**
     * The backing field keeps the last value set while unmanaged. It is not consulted while a
     * reference is present, so values written in managed mode do not appear in it.
     */
    var no: Int = 0
        get() {
            val realmReference = this.realmReference
            return if (realmReference == null) {
                field
            } else {
                // The name string here must match a name declared in `a()` and `propertyMap`.
                val key = realmReference.d("no").e()
                val obj = realmReference.n
                val struct = androidx.compose.animation.d.g(obj, "obj")
                val ptr = (obj as LongPointerWrapper).ptr
                val value: realm_value_t? =
                    if (androidx.compose.animation.c.b(struct, ptr, key, struct) == 0) null else struct
                val longValue: Long? = value?.d()
                // `toInt()` keeps the low 32 bits of the stored Long; for example, 4294967301
                // reads back as 5.
                longValue?.toInt()!!
            }
        }
        set(value) {
            val realmReference = realmReference
            if (realmReference == null) {
                field = value
            } else {
                // The Int is widened to Long and boxed before it is dispatched on its runtime
                // type, so 7 is passed on as 7L.
                val boxed: Any = value.toLong()
                val key = androidx.compose.animation.i_2.b(realmReference, "no")
                val table = realmReference.o
                val primaryKey = table.d()
                // When the table reports no primary key, `primaryKeyInfo` stays null and the check
                // below is skipped entirely.
                val primaryKeyInfo = if (primaryKey != null) q_2(primaryKey.e()) else null
                // Primary key columns cannot be changed on a managed object.
                if (primaryKeyInfo != null && q_2.a(key, primaryKeyInfo)) {
                    val primaryKeyName = androidx.compose.animation.b.h(table, primaryKeyInfo.a)
                    // The message joins the reference's `a`, a dot and the column name from `b.h`,
                    // all quoted, after the fixed prefix.
                    throw IllegalArgumentException(
                        androidx.activity.result.c.f(
                            StringBuilder("Cannot update primary key property '"),
                            realmReference.a, '.', primaryKeyName, '\''
                        )
                    )
                }
                // A fresh allocator is made for each write, and `b()` is called on it once
                // `realm_set_value` has returned.
                val allocator = h_2()
                val obj = realmReference.n
                if (boxed is String) {
                    val transport = androidx.compose.animation.a_2.f(allocator, boxed, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    // The branch taken depends only on the runtime type of `boxed`, and each
                    // branch passes `false` as the final argument.
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                } else if (boxed is ByteArray) {
                    val transport = androidx.compose.animation.f_2.i(allocator, boxed, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                } else {
                    val transport = uc.a_2.b(allocator, boxed, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                }
                allocator.b()
            }
        }

    /**
     * Unlike `no`, a zero result from the native read yields null here instead of throwing, which
     * fits the nullable String type.
     */
    var label: String? = null
        get() {
            val realmReference = this.realmReference
            return if (realmReference == null) {
                field
            } else {
                val key = realmReference.d("label").e()
                val obj = realmReference.n
                val struct = androidx.compose.animation.d.g(obj, "obj")
                val ptr = (obj as LongPointerWrapper).ptr
                val value: realm_value_t? =
                    if (androidx.compose.animation.c.b(struct, ptr, key, struct) == 0) null else struct
                if (value != null) {
                    // `f()` produces the String handed back to the caller.
                    val string: String = value.f()
                    string
                } else {
                    null
                }
            }
        }
        set(value) {
            val realmReference = realmReference
            if (realmReference == null) {
                field = value
            } else {
                // The same primary-key guard as in `no` runs before any write, so a rejected set
                // throws before the allocator is created.
                val key = androidx.compose.animation.i_2.b(realmReference, "label")
                val table = realmReference.o
                val primaryKey = table.d()
                val primaryKeyInfo = if (primaryKey != null) q_2(primaryKey.e()) else null
                if (primaryKeyInfo != null && q_2.a(key, primaryKeyInfo)) {
                    val primaryKeyName = androidx.compose.animation.b.h(table, primaryKeyInfo.a)
                    throw IllegalArgumentException(
                        androidx.activity.result.c.f(
                            StringBuilder("Cannot update primary key property '"),
                            realmReference.a, '.', primaryKeyName, '\''
                        )
                    )
                }
                val allocator = h_2()
                val obj = realmReference.n
                // Null is written through a separate transport built without a value; a non-null
                // String goes through `a_2.f`, the same path as the String branch of `no`.
                if (value == null) {
                    val transport = androidx.compose.animation.j_2.e(allocator, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                } else {
                    val transport = androidx.compose.animation.a_2.f(allocator, value, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                }
                allocator.b()
            }
        }

    /**
     * `text` repeats the `label` logic with the name "text"; change the two together when changing
     * the pattern.
     */
    var text: String? = null
        get() {
            val realmReference = this.realmReference
            return if (realmReference == null) {
                field
            } else {
                val key = realmReference.d("text").e()
                val obj = realmReference.n
                val struct = androidx.compose.animation.d.g(obj, "obj")
                val ptr = (obj as LongPointerWrapper).ptr
                val value: realm_value_t? =
                    if (androidx.compose.animation.c.b(struct, ptr, key, struct) == 0) null else struct
                if (value != null) {
                    val string: String = value.f()
                    string
                } else {
                    null
                }
            }
        }
        set(value) {
            val realmReference = realmReference
            if (realmReference == null) {
                field = value
            } else {
                // The name passed here must equal the one read in the getter above and the one
                // declared in `a()`.
                val key = androidx.compose.animation.i_2.b(realmReference, "text")
                val table = realmReference.o
                val primaryKey = table.d()
                val primaryKeyInfo = if (primaryKey != null) q_2(primaryKey.e()) else null
                if (primaryKeyInfo != null && q_2.a(key, primaryKeyInfo)) {
                    val primaryKeyName = androidx.compose.animation.b.h(table, primaryKeyInfo.a)
                    throw IllegalArgumentException(
                        androidx.activity.result.c.f(
                            StringBuilder("Cannot update primary key property '"),
                            realmReference.a, '.', primaryKeyName, '\''
                        )
                    )
                }
                val allocator = h_2()
                val obj = realmReference.n
                // Assigning null while managed writes an empty transport through the native call
                // instead of leaving the previous value in place.
                if (value == null) {
                    val transport = androidx.compose.animation.j_2.e(allocator, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                } else {
                    val transport = androidx.compose.animation.a_2.f(allocator, value, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                }
                allocator.b()
            }
        }

    /**
     * `image` follows the same two-mode pattern as `label` and `text`, keyed by the name "image".
     */
    var image: String? = null
        get() {
            val realmReference = this.realmReference
            return if (realmReference == null) {
                field
            } else {
                val key = realmReference.d("image").e()
                val obj = realmReference.n
                val struct = androidx.compose.animation.d.g(obj, "obj")
                val ptr = (obj as LongPointerWrapper).ptr
                val value: realm_value_t? =
                    if (androidx.compose.animation.c.b(struct, ptr, key, struct) == 0) null else struct
                // A missing native value comes back as null, matching an unmanaged instance whose
                // `image` was never set.
                if (value != null) {
                    val string: String = value.f()
                    string
                } else {
                    null
                }
            }
        }
        set(value) {
            val realmReference = realmReference
            if (realmReference == null) {
                field = value
            } else {
                val key = androidx.compose.animation.i_2.b(realmReference, "image")
                val table = realmReference.o
                val primaryKey = table.d()
                val primaryKeyInfo = if (primaryKey != null) q_2(primaryKey.e()) else null
                // The guard compares this column against the table's primary key on every write,
                // even though no property is shown as a primary key in `a()`.
                if (primaryKeyInfo != null && q_2.a(key, primaryKeyInfo)) {
                    val primaryKeyName = androidx.compose.animation.b.h(table, primaryKeyInfo.a)
                    throw IllegalArgumentException(
                        androidx.activity.result.c.f(
                            StringBuilder("Cannot update primary key property '"),
                            realmReference.a, '.', primaryKeyName, '\''
                        )
                    )
                }
                val allocator = h_2()
                val obj = realmReference.n
                // As in the other String setters, a null value uses the empty transport and a
                // non-null value uses `a_2.f`.
                if (value == null) {
                    val transport = androidx.compose.animation.j_2.e(allocator, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                } else {
                    val transport = androidx.compose.animation.a_2.f(allocator, value, "transport", obj, "obj")
                    val ptr = (obj as LongPointerWrapper).ptr
                    realmcJNI.realm_set_value(ptr, key, realm_value_t.b(transport), transport, false)
                }
                // `b()` runs after either branch, so both the null and non-null writes end the
                // same way on the allocator.
                allocator.b()
            }
        }
}
