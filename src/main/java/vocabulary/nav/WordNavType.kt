/*
 * Lets a Word travel as a navigation argument by keeping it in the Bundle as a JSON string encoded
 * with kotlinx.serialization.
 */
package vocabulary.nav

import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json
import app.wordlist.model.Word

/**
 * A custom navigation type for `Word`
 */
class WordNavType: NavType<Word>(isNullableAllowed = false) {
    /**
     * Returns null when the key is absent and otherwise decodes the stored JSON.
     */
    override fun get(bundle: Bundle, key: String): Word? {
        return bundle.getString(key)?.let { Json.decodeFromString(Word.serializer(), it) }
    }

    override fun parseValue(value: String): Word {
        return Json.decodeFromString(Word.serializer(), value)
    }

    override fun put(bundle: Bundle, key: String, value: Word) {
        bundle.putString(key, Json.encodeToString(Word.serializer(), value))
    }
}
