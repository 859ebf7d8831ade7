/*
 * Compares two questions by no alone, so equal numbers count as ties.
 */
package app.quiz.models

class QuestionSortComparator : Comparator<Question> {

    override fun compare(a: Question, b: Question): Int {
        return a.no.compareTo(b.no)
    }

}
