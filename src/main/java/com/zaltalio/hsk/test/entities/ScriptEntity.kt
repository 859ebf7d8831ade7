/*
 * Defines a stored row with one String property, text, which lives in a backing field until
 * realmObject attaches the object to the store; after that it is read and written through the
 * native object pointer. The companion supplies the class name, a one-property schema, the
 * property map, a factory and a schema version, and reports no primary key property.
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
import model.InfoRow
import model.StoredObject
import properties.PropertyFactory
import schema.FillInGapLambdas
import store.ManagedObject
import store.ObjectCompanion
import store.StoreHandle

/**
 * Extends InfoRow rather than StoredObject directly, but the store attaches it the same way,
 * through setRealmObject.
 */
open class ScriptEntity : InfoRow, ManagedObject {
    // Set while the object is attached to a store; otherwise the value lives in the backing field
    @JvmField
    var realmObject: StoreHandle<ScriptEntity>? = null

    override fun getRealmObject(): StoreHandle<ScriptEntity>? {
        return realmObject
    }

    override fun setRealmObject(realmObject: StoreHandle<ScriptEntity>?) {
        this.realmObject = realmObject
    }

    /**
     * While attached, a read looks up the text column by name and uses the transport only for a
     * non-zero status. A 0 status leaves null, which the cast to String rejects with an exception.
     */
    var text: String = ""
        get() {
            val reference = realmObject ?: return field
            val key = reference.propertyInfo("text").key()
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
            return result?.f() as String
        }
        set(value) {
            val reference = realmObject
            if (reference == null) {
                // Detached writes change only the backing field.
                field = value
            } else {
                val key = androidx.compose.animation.i_2.b(reference, "text")
                val objectSchema = reference.classMetadata
                val primaryKeyProperty = objectSchema.primaryKey()
                val primaryKeyClassKey =
                    if (primaryKeyProperty != null) q_2(primaryKeyProperty.key()) else null
                // The companion reports no primary key, so this check passes unless the store
                // metadata names text as one. The message lambda runs only on failure.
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
                // The String is converted through the transport and written with realm_set_value,
                // and transport.b() follows the write.
                val transport: n_2 = h_2()
                val realmValue = transport.c(value)
                val objRef = reference.objectPointer
                val tag = q0_2.a
                realmcJNI.realm_set_value(
                    (objRef as LongPointerWrapper).`getPtr$cinterop_release`(),
                    key,
                    realm_value_t.b(realmValue),
                    realmValue,
                    false
                )
                transport.b()
            }
        }

    /**
     * createSchema and createInstance build new objects on each call; the other overrides return
     * fixed values.
     */
    companion object : ObjectCompanion {
        private val entityClass: KClass<ScriptEntity> = ScriptEntity::class

        private val entityName: String = "ScriptEntity"

        private val fields = mapOf(
            "text" to ScriptEntity::text,
        )

        private val schemaVersion: Int = 2

        /**
         * Lists text as the only property, with false as the last argument of its
         * PropertyFactory.create call.
         */
        override fun createSchema(): FillInGapLambdas {
            return FillInGapLambdas(
                io.realm.kotlin.internal.interop.b(
                    "ScriptEntity",
                    "",
                    1L,
                    0L,
                    f0_2.c(),
                    1
                ),
                j2_2.X(
                    arrayOf<p_2>(
                        PropertyFactory.create("text", 3, 1, null, false, false),
                    )
                )
            )
        }

        override fun className(): String {
            return entityName
        }

        override fun kClass(): KClass<ScriptEntity> {
            return entityClass
        }

        /**
         * The cast is unchecked; the text reference still needs a ScriptEntity receiver.
         */
        @Suppress("UNCHECKED_CAST")
        override fun propertyMap(): Map<String, KMutableProperty1<StoredObject, Any?>> {
            return fields as Map<String, KMutableProperty1<StoredObject, Any?>>
        }

        /**
         * New instances start detached, so text stays in the backing field until attachment.
         */
        override fun createInstance(): Any {
            return ScriptEntity()
        }

        // This class has no primary key
        override fun primaryKeyProperty(): KMutableProperty1<ScriptEntity, Any?>? {
            return null
        }

        override fun schemaVersion(): Int {
            return schemaVersion
        }
    }
}
