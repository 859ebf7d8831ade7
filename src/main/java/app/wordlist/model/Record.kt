/*
 * Tracks quiz progress; current starts at 1 and all counters at 0.
 */
package app.wordlist.model

data class Record(
    val current: Int = 1,
    val correct: Int = 0,
    val wrong: Int = 0,
    val score: Int = 0,
    val total: Int = 0,
    val checked: Boolean = false,
)
