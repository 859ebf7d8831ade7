/*
 * Serializable word entry that pairs English text with optional Chinese script and pinyin forms.
 */
package app.wordlist.model

import kotlinx.serialization.Serializable

/**
 * Only english is required, and every other field defaults to null.
 */
@Serializable
data class Word(
    val english: String
    ,val simplified: String?=null
    ,val traditional: String?=null
    ,val pinyin: String? = null
    ,val pinyinWithTone: String? = null
)
