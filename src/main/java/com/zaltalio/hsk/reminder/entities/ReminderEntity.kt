/*
 * Maps a reminder, made of an id, a title and seven optional day values, onto a Realm object
 * through Realm's low-level interop calls. Each property keeps a plain backing field until k()
 * stores a non-null realmReference. After that, getters read through realm_get_value on that
 * reference's pointer, and setters resolve the property key with propertyKeyForUpdate before
 * writing. The seven day setters share writeInstant, which picks a transport encoding by runtime
 * type. The companion supplies the schema, the property map and new instances, and converts to and
 * from ReminderDto.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zaltalio.hsk.reminder.entities

import L5.E_2
import N0.u0_2
import W3.a0
import W3.e0
import W3.h0_2
import W3.j0_2
import W3.l0_2
import W3.m0
import W3.t0_2
import dto.ReminderDto
import i4.f_2
import i4.h_2
import io.realm.kotlin.internal.interop.p_2
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.y_2
import k4.l_2
import kotlin.jvm.internal.J_2
import l4.F_2
import l4.r_2

/**
 * Persistence model for scheduled reminders.
 * The scheduled days are stored as nullable [f_2] fields.
 */
// kotlin Reminder class that maps to the realm schema
class ReminderEntity : h_2, l0_2 {
    /**
     * The backing field serves only while realmReference is null; fromDto overwrites it and keeps
     * a fresh E_2.Companion.a() value when the DTO has no id.
     */
    var objectId: E_2 = E_2.Companion.a()
        get() {
            val reference = `realmReference` ?: return field
            val value = readValue(reference, "_id")!!
            // The native call returns one element per byte, and the mapIndexed loop runs only for
            // its side effect of narrowing each element with toByte into this 12-entry buffer, so
            // an element of 200 is stored as -56.
            val bytes = ByteArray(12)
            val objectIdValue = value.d()
            val shorts = realmcJNI.realm_object_id_t_bytes_get(objectIdValue.a, objectIdValue)
            shorts.mapIndexed { index, part -> bytes[index] = part.toByte() }
            return E_2.Companion.c(bytes)
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
                return
            }
            // e() declares _id as the class's primary key, so for a stored object this key passes
            // through the primary-key rejection in propertyKeyForUpdate; objectId is meant to be
            // assigned before k() is called.
            val key = propertyKeyForUpdate(reference, "_id")
            val allocator = androidx.media3.container.a_2.c()
            val pointer = reference.g
            val anyValue: Any = value
            // The last branch builds the transport from value.e() without using the allocator.
            val transport = when (anyValue) {
                is ByteArray -> allocator.q(anyValue)
                is y_2 -> allocator.G(anyValue)
                else -> io.realm.kotlin.internal.interop.i_2.b.e(value.e())
            }
            realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
            allocator.v()
        }

    var title: String = ""
        get() {
            val reference = `realmReference` ?: return field
            // The !! relies on title being declared non-nullable in e(); a null stored value would
            // throw here.
            val value = readValue(reference, "title")!!
            return realmcJNI.realm_value_t_string_get(value.a, value)
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
                return
            }
            val key = propertyKeyForUpdate(reference, "title")
            val allocator = androidx.media3.container.a_2.c()
            val transport = allocator.F(value)
            realmcJNI.realm_set_value(reference.g.ptr, key, transport.a, transport, false)
            allocator.v()
        }

    /**
     * Each day property follows the same pattern: backing field while unmanaged, readInstant and
     * writeInstant afterwards, with a null assignment passed on as allocator.B() rather than
     * skipped.
     */
    var monday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "monday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                // The last three numbers are forwarded unchanged to writeInstant's lambda
                // factories, and only its i4.d branch uses them.
                writeInstant(reference, "monday", value, 8, 0, 0)
            }
        }

    var tuesday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "tuesday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "tuesday", value, 2, 1, 2)
            }
        }

    var wednesday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "wednesday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "wednesday", value, 3, 2, 4)
            }
        }

    var thursday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "thursday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "thursday", value, 4, 3, 6)
            }
        }

    var friday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "friday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "friday", value, 5, 4, 8)
            }
        }

    var saturday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "saturday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "saturday", value, 6, 5, 10)
            }
        }

    var sunday: f_2? = null
        get() {
            val reference = `realmReference` ?: return field
            return readInstant(reference, "sunday")
        }
        set(value) {
            val reference = `realmReference`
            if (reference == null) {
                field = value
            } else {
                writeInstant(reference, "sunday", value, 7, 6, 12)
            }
        }

    override fun toString(): String {
        return j0_2.f(this)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The runtime classes must match exactly, so a subclass instance never equals a
        // ReminderEntity even when it holds the same data.
        if (other == null || this::class != other::class) {
            return false
        }

        other as ReminderEntity


        // The remaining checks run the A4.a_2 and a.a_2 helpers in order and stop at the first
        // mismatch.
        if (!A4.a_2.u(other)){
            return false
        }

        if(A4.a_2.w(this) != A4.a_2.w(other)){
            return false
        }

        return a.a_2.q(this) == a.a_2.q(other)

    }

    /**
     * This must agree with equals for the object to work as a key in hash-based collections.
     */
    override fun hashCode(): Int {
        return j0_2.e(this)
    }

    /**
     * Each day is converted with A4.a_2.J only when it is non-null, so days that are not set stay
     * null in the DTO.
     */
    fun toDto(): ReminderDto = ReminderDto(
        objectId.g(),
        title,
        monday?.let(A4.a_2::J),
        tuesday?.let(A4.a_2::J),
        wednesday?.let(A4.a_2::J),
        thursday?.let(A4.a_2::J),
        friday?.let(A4.a_2::J),
        saturday?.let(A4.a_2::J),
        sunday?.let(A4.a_2::J)
    )

    /**
     * Null until k() is called. While it is null, every accessor uses its own backing field.
     */
    private var `realmReference`: m0? = null

    /**
     * After this call, accessors ignore their backing fields, and values already held there are
     * not written to the new reference by this method.
     */
    override fun k(owner: m0?) {
        `realmReference` = owner
    }

    override fun w(): m0? {
        return `realmReference`
    }

    // Reads a property of the managed object; null when the stored value is null.
    private fun readValue(reference: m0, propertyName: String): realm_value_t? {
        // The property is resolved by name through reference.h.b, and its d key selects the column
        // that realm_get_value copies into a new realm_value_t.
        val property = reference.h.b(propertyName)
        val pointer = reference.g
        val value = realm_value_t()
        realmcJNI.realm_get_value(pointer.ptr, property.d, value.a, value)
        val type = realmcJNI.realm_value_t_type_get(value.a, value)
        return if (type == 0) null else value
    }

    private fun readInstant(reference: m0, propertyName: String): f_2? {
        val value = readValue(reference, propertyName)
        // The raw value is converted with p_2.b and wrapped in a0; a null from readValue stays
        // null.
        return if (value != null) a0(p_2.b(value)) else null
    }

    // Checks that the object is writable and the property is not the primary key.
    private fun propertyKeyForUpdate(reference: m0, propertyName: String): Long {
        reference.a()
        val metadata = reference.h
        val property = metadata.b(propertyName)
        val primaryKeyProperty = metadata.f
        // If the metadata has no primary-key property, the property key is returned without the
        // check.
        val primaryKey = if (primaryKeyProperty != null) {
            io.realm.kotlin.internal.interop.m_2(primaryKeyProperty.d)
        } else {
            null
        }
        val key = property.d
        if (primaryKey != null && io.realm.kotlin.internal.interop.m_2.a(key, primaryKey)) {
            val primaryKeyMetadata = metadata.a(primaryKey.a)!!
            // The message places reference.b, a dot and primaryKeyMetadata.b inside single quotes
            // after the fixed prefix.
            throw IllegalArgumentException(
                androidx.compose.foundation.a_2.m(
                    StringBuilder("Cannot update primary key property '").append(reference.b).append('.'),
                    primaryKeyMetadata.b,
                    '\''
                )
            )
        }
        return key
    }

    private fun writeInstant(
        reference: m0,
        propertyName: String,
        value: f_2?,
        referenceLambdaIndex: Int,
        cacheLambdaIndex: Int,
        objectLambdaIndex: Int
    ) {
        val key = propertyKeyForUpdate(reference, propertyName)
        // cache and the three index arguments are used only by the i4.d branch's lambda factories.
        val cache = LinkedHashMap<Any?, Any?>()
        val allocator = c0.F_2(12)
        val pointer = reference.g
        val anyValue: Any? = value
        // Branches are tried in order, so the first matching runtime type decides the encoding; a
        // value that matches none throws IllegalArgumentException before anything is written.
        val transport: realm_value_t? = when {
            anyValue == null -> allocator.B()
            anyValue is String -> allocator.F(anyValue)
            anyValue is ByteArray -> allocator.q(anyValue)
            anyValue is Long -> allocator.y(anyValue)
            anyValue is Boolean -> allocator.n(anyValue)
            anyValue is y_2 -> allocator.G(anyValue)
            anyValue is Float -> allocator.u(anyValue)
            anyValue is Double -> allocator.t(anyValue)
            anyValue is L5.l_2 -> allocator.s(anyValue)
            anyValue is E_2 -> io.realm.kotlin.internal.interop.i_2.b.e(anyValue.e())
            anyValue is i4.j_2 -> io.realm.kotlin.internal.interop.i_2.b.u((anyValue as t0_2).a)
            anyValue is m0 -> allocator.E(anyValue)
            // This branch writes through W3.i_2.b itself and yields null, so the realm_set_value
            // below is skipped. For objectLambdaIndex 2, the two e2.l_2 factories receive 2 and 3.
            anyValue is i4.d -> {
                W3.i_2.b(
                    allocator,
                    anyValue,
                    h0_2(reference, key, referenceLambdaIndex),
                    e2.k_2(reference, key, cache, cacheLambdaIndex),
                    e2.l_2(reference, key, value, cache, objectLambdaIndex),
                    e2.l_2(reference, key, value, cache, objectLambdaIndex + 1)
                )
                null
            }
            else -> throw IllegalArgumentException("Unsupported value for transport: $value")
        }
        if (transport != null) {
            realmcJNI.realm_set_value(pointer.ptr, key, transport.a, transport, false)
        }
        // Called on every path that gets past the when, including the i4.d branch that set no
        // transport.
        allocator.v()
    }

    companion object : e0 {
        /**
         * A new instance has a null realmReference, so every assignment here lands in a backing
         * field without any native call.
         */
        fun fromDto(dto: ReminderDto): ReminderEntity = ReminderEntity().apply {
            objectId = dto.id?.let(E_2.Companion::b) ?: E_2.Companion.a()
            title = dto.title
            monday = dto.monday?.let(A4.a_2::K)
            tuesday = dto.tuesday?.let(A4.a_2::K)
            wednesday = dto.wednesday?.let(A4.a_2::K)
            thursday = dto.thursday?.let(A4.a_2::K)
            friday = dto.friday?.let(A4.a_2::K)
            saturday = dto.saturday?.let(A4.a_2::K)
            sunday = dto.sunday?.let(A4.a_2::K)
        }

        /**
         * Returns the KClass cached once in kotlinClass.
         */
        override fun b(): F4.d = `kotlinClass`

        override fun a(): String = `className`

        /**
         * The cast only widens the stored Any to the map type that the interface declares.
         */
        override fun c(): kotlin.Map<*, *> = `propertyTypes` as kotlin.Map<*, *>

        override fun g(): F4.l_2 = `realmMediator`

        /**
         * Creates an instance with a null reference, which is the same starting state that fromDto
         * builds on.
         */
        override fun `f`(): Any {
            return `ReminderEntity`()
        }

        override fun `d`(): h4.c_2 {
            return `cacheMode`
        }

        override fun `e`(): b4.d {
            // Declares the class "ReminderEntity" with "_id" as its primary-key property.
            val classInfo = io.realm.kotlin.internal.interop.i_2.b("ReminderEntity", "_id", 9L, false)
            val collectionType = io.realm.kotlin.internal.interop.d.RLM_COLLECTION_TYPE_NONE
            val timestampType = io.realm.kotlin.internal.interop.n_2.RLM_PROPERTY_TYPE_TIMESTAMP
            // Each name here must match the string literals in the accessors and the keys of
            // propertyTypes. Only _id has a public name, "id". The sixth argument is true for
            // exactly the seven day timestamps, and the seventh is true only for _id.
            val properties = r_2.g0(
                arrayOf(
                    u0_2.s("_id", "id", io.realm.kotlin.internal.interop.n_2.RLM_PROPERTY_TYPE_OBJECT_ID, collectionType, null, false, true),
                    u0_2.s("title", "", io.realm.kotlin.internal.interop.n_2.RLM_PROPERTY_TYPE_STRING, collectionType, null, false, false),
                    u0_2.s("monday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("tuesday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("wednesday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("thursday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("friday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("saturday", "", timestampType, collectionType, null, true, false),
                    u0_2.s("sunday", "", timestampType, collectionType, null, true, false)
                )
            )
            return b4.d(classInfo, properties)
        }

        private val `kotlinClass`: F4.d = J_2.a.getOrCreateKotlinClass(ReminderEntity::class.java)

        private val `className`: String = "ReminderEntity"

        /**
         * Maps each schema property name to a pair of the value's KClass and the Kotlin property
         * reference. Renaming a property means changing this map, e() and the accessor literals
         * together.
         */
        private val `propertyTypes`: Any = F_2.p0(
            arrayOf(
                l_2("_id", l_2(J_2.a.getOrCreateKotlinClass(E_2::class.java), ReminderEntity::objectId)),
                l_2("title", l_2(J_2.a.getOrCreateKotlinClass(String::class.java), ReminderEntity::title)),
                l_2("monday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::monday)),
                l_2("tuesday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::tuesday)),
                l_2("wednesday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::wednesday)),
                l_2("thursday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::thursday)),
                l_2("friday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::friday)),
                l_2("saturday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::saturday)),
                l_2("sunday", l_2(J_2.a.getOrCreateKotlinClass(f_2::class.java), ReminderEntity::sunday))
            )
        )

        /**
         * Every instance of this class shares the STANDARD cache mode, which d() returns.
         */
        private val `cacheMode`: h4.c_2 = h4.c_2.STANDARD

        /**
         * g() hands out this objectId property reference.
         */
        private val `realmMediator`: F4.l_2 = ReminderEntity::objectId
    }
}
