/*
 * Orders choices ascending by their no field through compareValues; ChoiceView uses it to set
 * display order.
 */
package app.views.components

import app.quiz.models.Choice
import java.util.Comparator

class OptionComparator: Comparator<Choice> {
    override fun compare(a: Choice, b: Choice): Int {
        return compareValues(a.no, b.no)
    }
}
