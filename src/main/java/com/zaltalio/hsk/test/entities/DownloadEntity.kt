/*
 * Defines a stored download record with a String id, a Long created value and a Boolean downloaded
 * flag, each kept either in a plain backing field or in the native store depending on whether
 * realmObject is set. Every accessor checks realmObject first: when it is null the Kotlin field is
 * used; otherwise the property's column key is looked up by name, and the value passes through a
 * transport object to or from the native object pointer. Setters on an attached object refuse to
 * change the property the store metadata marks as primary key. The companion describes the class
 * to the store: its name, schema, property map, primary key property, instance factory and schema
 * version.
 */
package com.zaltalio.hsk.test.entities

import com.google.android.gms.internal.measurement.j2_2
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.f0_2
import io.realm.kotlin.internal.interop.h_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.q0_2
import io.realm.kotlin.internal.interop.q_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import model.StoredObject
import properties.PropertyFactory
import realmvalue.RealmValueUtils
import schema.FillInGapLambdas
import store.ManagedObject
import store.ObjectCompanion
import store.StoreHandle

/**
 * Implements both StoredObject and ManagedObject; once the store sets realmObject, all three
 * properties bypass their backing fields.
 */
open class DownloadEntity : StoredObject, ManagedObject {
    // Set while the object is attached to a store; otherwise values live in the backing fields
    @JvmField
    var realmObject: StoreHandle<DownloadEntity>? = null

    /**
     * Returns null for an instance built by the constructor or createInstance that has never been
     * attached.
     */
    override fun getRealmObject(): StoreHandle<DownloadEntity>? {
        return realmObject
    }

    /**
     * Passing null makes the accessors use the backing fields again, and those fields still hold
     * whatever they held before attachment, because attached writes never update them.
     */
    override fun setRealmObject(realmObject: StoreHandle<DownloadEntity>?) {
        this.realmObject = realmObject
    }

    /**
     * id is the property the companion returns from primaryKeyProperty, and it is the name given
     * in the class description inside createSchema.
     */
    var id: String = ""
        get() {
            // The elvis return turns a detached read into a plain field read with no native calls.
            val reference = realmObject ?: return field
            // The column key is looked up by property name on every read, so the name must match a
            // property listed in createSchema.
            val key = reference.propertyInfo("id").key()
            val objRef = reference.objectPointer
            val transport = androidx.compose.animation.d.g(objRef, "obj")
            // The cast requires the store's object pointer to be a LongPointerWrapper; any other
            // type throws ClassCastException before the native call.
            val ptr = (objRef as LongPointerWrapper).`getPtr$cinterop_release`()
            val tag = q0_2.a
            // The returned status picks the outcome: 0 discards the transport, and any other value
            // keeps it as the source of the result.
            val status: Int = androidx.compose.animation.c.b(
                transport,
                ptr,
                key,
                transport
            )
            // A status of 0 yields no value
            val result = if (status == 0) null else transport
            // When result is null, the safe call gives null and the cast to non-null String
            // throws, so this getter either returns a String or fails.
            return result?.f() as String
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                // Detached writes change only the backing field and never reach the store.
                field = value
            } else {
                val key = androidx.compose.animation.i_2.b(reference, "id")
                val objectSchema = reference.classMetadata
                // primaryKey() can be null; then primaryKeyClassKey stays null and the check below
                // always passes.
                val primaryKeyProperty = objectSchema.primaryKey()
                val primaryKeyClassKey =
                    if (primaryKeyProperty != null) q_2(primaryKeyProperty.key()) else null
                // The check passes when there is no primary key or this column is not it. The
                // message lambda runs only on failure, when primaryKeyClassKey is non-null, so the
                // !! inside it cannot throw. If the store metadata marks id as primary key,
                // assigning id on an attached object throws IllegalArgumentException.
                require(
                    primaryKeyClassKey == null || !q_2.a(
                        key,
                        primaryKeyClassKey
                    )
                ) {
                    // The primary key property cannot be updated
                    val fieldName =
                        androidx.compose.animation.b.h(
                            objectSchema,
                            primaryKeyClassKey!!.a
                        )
                    androidx.activity.result.c.f(
                        StringBuilder("Cannot update primary key property '"),
                        reference.className,
                        '.',
                        fieldName,
                        '\''
                    )
                }
                // The transport is created only after the primary key check, so a rejected write
                // never creates one.
                val transport: n_2 = h_2()
                val realmValue = transport.c(value)
                val objRef = reference.objectPointer
                val tag = q0_2.a
                // The write goes to the native object through its raw pointer and the column key,
                // with the value's type taken from realm_value_t.b.
                realmcJNI.realm_set_value(
                    (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                    key,
                    realm_value_t.b(realmValue),
                    realmValue,
                    false
                )
                // transport.b() is the last step on the attached path and follows the native
                // write.
                transport.b()
            }
        }
    /**
     * Reads while attached take the same status-checked path as id, but end in a cast to Long,
     * which throws when the status was 0.
     */
    var created: Long = 0
        get() {
            val reference = realmObject ?: return field
            val key = reference.propertyInfo("created").key()
            val objRef = reference.objectPointer
            val transport = androidx.compose.animation.d.g(objRef, "obj")
            val ptr = (objRef as LongPointerWrapper).`getPtr$cinterop_release`()
            val tag = q0_2.a
            val status: Int = androidx.compose.animation.c.b(
                transport,
                ptr,
                key,
                transport
            )
            // A status of 0 yields no value
            val result = if (status == 0) null else transport
            return result?.d() as Long
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                // The Long is boxed to Any so that the when below can dispatch on its runtime
                // type.
                val boxed: Any = value
                val key = androidx.compose.animation.i_2.b(reference, "created")
                val objectSchema = reference.classMetadata
                val primaryKeyProperty = objectSchema.primaryKey()
                val primaryKeyClassKey =
                    if (primaryKeyProperty != null) q_2(primaryKeyProperty.key()) else null
                require(
                    primaryKeyClassKey == null || !q_2.a(
                        key,
                        primaryKeyClassKey
                    )
                ) {
                    // The primary key property cannot be updated
                    val fieldName =
                        androidx.compose.animation.b.h(
                            objectSchema,
                            primaryKeyClassKey!!.a
                        )
                    androidx.activity.result.c.f(
                        StringBuilder("Cannot update primary key property '"),
                        reference.className,
                        '.',
                        fieldName,
                        '\''
                    )
                }
                val transport = h_2()
                val objRef = reference.objectPointer
                // The branch picks a converter by runtime type. Each branch builds its value from
                // the same transport and object reference, then calls realm_set_value in the same
                // way.
                when (boxed) {
                    is String -> {
                        val realmValue = androidx.compose.animation.a_2.f(transport, boxed, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }

                    is ByteArray -> {
                        val realmValue = androidx.compose.animation.f_2.i(transport, boxed, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }

                    else -> {
                        // A boxed Long is neither a String nor a ByteArray, so every created write
                        // is converted here by RealmValueUtils.convertValue.
                        val realmValue = RealmValueUtils.convertValue(transport, value, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }
                }
                transport.b()
            }
        }
    /**
     * Follows the same attach-dependent pattern as created; the getter ends in a cast to Boolean,
     * which throws when the status was 0.
     */
    var downloaded: Boolean = false
        get() {
            val reference = realmObject ?: return field
            val key = reference.propertyInfo("downloaded").key()
            val objRef = reference.objectPointer
            val transport = androidx.compose.animation.d.g(objRef, "obj")
            val ptr = (objRef as LongPointerWrapper).`getPtr$cinterop_release`()
            val tag = q0_2.a
            val status: Int = androidx.compose.animation.c.b(
                transport,
                ptr,
                key,
                transport
            )
            // A status of 0 yields no value
            val result = if (status == 0) null else transport
            return result?.i() as Boolean
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                field = value
            } else {
                // Boxed so that the when below dispatches on the Boolean's runtime type.
                val boxed: Any = value
                val key = androidx.compose.animation.i_2.b(reference, "downloaded")
                val objectSchema = reference.classMetadata
                val primaryKeyProperty = objectSchema.primaryKey()
                val primaryKeyClassKey =
                    if (primaryKeyProperty != null) q_2(primaryKeyProperty.key()) else null
                require(
                    primaryKeyClassKey == null || !q_2.a(
                        key,
                        primaryKeyClassKey
                    )
                ) {
                    // The primary key property cannot be updated
                    val fieldName =
                        androidx.compose.animation.b.h(
                            objectSchema,
                            primaryKeyClassKey!!.a
                        )
                    androidx.activity.result.c.f(
                        StringBuilder("Cannot update primary key property '"),
                        reference.className,
                        '.',
                        fieldName,
                        '\''
                    )
                }
                val transport = h_2()
                val objRef = reference.objectPointer
                when (boxed) {
                    is String -> {
                        val realmValue = androidx.compose.animation.a_2.f(transport, boxed, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }

                    is ByteArray -> {
                        val realmValue = androidx.compose.animation.f_2.i(transport, boxed, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }

                    is Long -> {
                        val realmValue = RealmValueUtils.convertValue(transport, boxed, "transport", objRef, "obj")
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }

                    else -> {
                        // A Boolean matches none of the String, ByteArray or Long cases, so every
                        // downloaded write is converted by transport.d.
                        val realmValue = transport.d(value)
                        val tag = q0_2.a
                        realmcJNI.realm_set_value(
                            (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                            key,
                            realm_value_t.b(realmValue),
                            realmValue,
                            false
                        )
                    }
                }
                transport.b()
            }
        }

    /**
     * Most overrides return a value held in a private property; createSchema and createInstance
     * build a new object on each call.
     */
    companion object : ObjectCompanion {
        private val entityClass: KClass<DownloadEntity> = DownloadEntity::class

        private val entityName: String = "DownloadEntity"

        /**
         * The keys are store property names and match both the names passed to
         * PropertyFactory.create and the names the accessors look up with propertyInfo.
         */
        private val fields = mapOf(
            "id" to DownloadEntity::id,
            "created" to DownloadEntity::created,
            "downloaded" to DownloadEntity::downloaded,
        )

        /**
         * Held as a property reference so that primaryKeyProperty can expose it through an
         * unchecked cast.
         */
        private val primaryKeyField = DownloadEntity::id

        private val schemaVersion: Int = 1

        /**
         * Pairs the class description with the list of property descriptions. Of the three
         * entries, only id passes true as the final argument.
         */
        override fun createSchema(): FillInGapLambdas {
            return FillInGapLambdas(
                io.realm.kotlin.internal.interop.b(
                    "DownloadEntity",
                    "id",
                    3L,
                    0L,
                    f0_2.c(),
                    0
                ),
                j2_2.X(
                    arrayOf<p_2>(
                        PropertyFactory.create("id", 3, 1, null, false, true),
                        PropertyFactory.create("created", 1, 1, null, false, false),
                        PropertyFactory.create("downloaded", 2, 1, null, false, false),
                    )
                )
            )
        }

        override fun className(): String {
            return entityName
        }

        override fun kClass(): KClass<DownloadEntity> {
            return entityClass
        }

        /**
         * The cast is unchecked: each entry still needs a DownloadEntity receiver, so using it on
         * another StoredObject throws ClassCastException at access time.
         */
        @Suppress("UNCHECKED_CAST")
        override fun propertyMap(): Map<String, KMutableProperty1<StoredObject, Any?>> {
            return fields as Map<String, KMutableProperty1<StoredObject, Any?>>
        }

        /**
         * Returns a detached instance with realmObject null, so values set on it stay in the
         * backing fields until the store attaches it.
         */
        override fun createInstance(): Any {
            return DownloadEntity()
        }

        /**
         * Returns the id reference from primaryKeyField, cast without a runtime check.
         */
        @Suppress("UNCHECKED_CAST")
        override fun primaryKeyProperty(): KMutableProperty1<DownloadEntity, Any?> {
            return primaryKeyField as KMutableProperty1<DownloadEntity, Any?>
        }

        override fun schemaVersion(): Int {
            return schemaVersion
        }
    }
}
