package app.testsummary

import app.quiz.models.HistoryQuestion
import java.util.Comparator

public class ResultComparator<T> : Comparator<HistoryQuestion>{
    /**
     * Both arguments must be non-null; a null question throws NullPointerException.
     */
    override fun compare(
        o1: HistoryQuestion?,
        o2: HistoryQuestion?
    ): Int {
        // Compare by answer number; a null number sorts first
        val answerResult = compareValues(o1!!.answerNo, o2!!.answerNo)
        return  answerResult
    }
}
