/*
 * Describes a downloadable test and derives its storage paths from type and code. getKey builds
 * the folder key, and getAudioPath appends the audio file name to it.
 */
package app.quiz.models

import kotlinx.serialization.Serializable

@Serializable
data class Test(
        val id: String,
        val code: String,
        val type: String,
        val title: String,
        val section: TestItem,
        val audio: String? = null,
        val status: String? = null,
        val downloaded: Boolean = false,
        val created: Long = System.currentTimeMillis(),

        val descriptions: List<Description>? = null
) {

    fun getAudioPath() : String?
    {

        // An audio path exists only for Listening tests with a non-empty audio name. For example,
        // type "Exam", code "A1" and audio "t.mp3" give "exam/a1/t.mp3".
        if(this.section== TestItem.Listening && audio!=null && audio.isNotEmpty()){
            return this.getKey()+"/"+this.audio
        }else {
            return null
        }
    }

    fun getKey() : String
    {
        // The key is lowercased, but the audio name added in getAudioPath is not.
        return "$type/$code".lowercase()
    }
}
