/*
 * Holds one attempt at a test: its section, scores, timing and the list of questions, with current
 * naming the active question's no. Questions are changed by building new lists, not by editing
 * this one in place.
 */
package app.quiz.models

import java.util.Calendar

data class Record(
        val id: String = "",
        val title: String = "",
        val code: String = "",
        val section: TestItem = TestItem.Reading,
        val audio: String? = null,
        val score: Int = 0,
        val wrong: Int = 0,
        val correct: Int = 0,
        val duration: Int = -10,
        val current: Int = 0,
        val label: String = "-",
        val questions: List<Question> = emptyList(),
        val startDateTime : Long? = null,
        val finishedDateTime : Long? = null,
) {

    fun getCurrentQuestion() : Question?
    {
        val q:Question? = questions.firstOrNull { it.no == current }
        // Only a question whose startTime is null or 0 gets the present time. The stamped copy is
        // returned, but the record's list still holds the unstamped original.
        return if(q!= null && (q.startTime==null || q.startTime == 0L)){
            q.copy(
                startTime = Calendar.getInstance().getTimeInMillis()
            )
        }else{
            q
        }
    }

    /**
     * Returns a new list in the same order, with every question sharing q.no swapped for q. If
     * none match, the copy has the same contents as questions.
     */
    fun replaceQuestion(q: Question): ArrayList<Question> {
        val questionsCopy = ArrayList<Question>(this.questions.size)
        for(nextQ in this.questions) {
            val questionSave =
                if (nextQ.no == q.no) {
                    q
                } else {
                    nextQ
                }
            questionsCopy.add(questionSave)
        }

        return questionsCopy
    }


}
