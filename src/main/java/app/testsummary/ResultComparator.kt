/*
 * Orders HistoryQuestion items ascending by their no value; a null argument throws at the non-null
 * assertion.
 */
package app.testsummary

import app.quiz.models.HistoryQuestion
import java.util.Comparator

public class ResultComparator : Comparator<HistoryQuestion>{
    override fun compare(
        o1: HistoryQuestion?,
        o2: HistoryQuestion?
    ): Int {
        // Compare by question number
        return compareValues(o1!!.no, o2!!.no)
    }
}
