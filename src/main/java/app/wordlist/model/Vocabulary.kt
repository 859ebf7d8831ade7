/*
 * Serializable tree of vocabulary nodes, where each node holds its words and may nest child
 * sections of the same type.
 */
package app.wordlist.model

import kotlinx.datetime.toKotlinInstant
import kotlinx.serialization.Serializable
import java.time.Clock
import java.util.UUID

/**
 * An omitted id gets a random UUID, and an omitted created gets the current UTC time in epoch
 * milliseconds.
 */
@Serializable
data class Vocabulary(
    val id: String=UUID.randomUUID().toString(),
    val level: Int?=null,
    val no: Int = 0
    ,val english: String="",
    val description: String?=null,
    val sections: List<Vocabulary> = listOf(),
    val words: List<Word> = listOf(),
    val created: Long = Clock.systemUTC().instant().toKotlinInstant().toEpochMilliseconds()
)
