/*
 * Orders choices by ascending no; a null choice throws NullPointerException through the !!
 * operator.
 */
package app.quiz.models

class ChoiceNoComparator : Comparator<Choice> {
    override fun compare(o1: Choice?, o2: Choice?): Int {
        return o1!!.no.compareTo(o2!!.no)
    }
}
