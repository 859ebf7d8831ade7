/*
 * Renders a question's choices in a wrapping row, sorted by OptionComparator, with each choice
 * shown as a selectable column around a ChoiceItemView. Both the column's click and the item's own
 * callback send the choice to onSelected, but only when the question is not an example and is not
 * already checked. When showWarning is true, a long toast is shown on tap. The column path shows
 * it only for non-example questions, while the item path shows it for example questions too.
 */
package app.views.components

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.quiz.models.Choice
import app.quiz.models.Question
import com.zaltalio.hsk.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChoiceView(question: Question, showWarning: Boolean, style: TextStyle = TextStyle.Default, onSelected: (c: Choice) -> Unit) {
    // A null choice list becomes empty, so nothing is drawn. In that case all returns true, which
    // picks the narrow width, but that width is never used.
    val choices =  question.choices ?: listOf()



    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        val context = LocalContext.current

        // The toast is built once per composition and shared by both click paths, so tapping
        // repeatedly reuses the same Toast instance.
        val toast = Toast.makeText(context, stringResource(R.string.can_not_select_in_preview_mode), Toast.LENGTH_LONG)
        // Short text-only choices are laid out two per row when every choice is one
        val maxWidth = if (choices.all{ (it.text?.length ?: 0) < 3 && it.image.isNullOrBlank() }) 0.48f else 1f

        // With choices whose texts are "A" and "12" and which have no images, each column gets
        // 0.48 of the width, so two fit per row. A single three-character text or any non-blank
        // image makes every column full width.
        choices.sortedWith(OptionComparator())
            .forEach { item ->
        
                Column(modifier = Modifier
                        .fillMaxWidth(maxWidth)
                        .selectable(
                            selected = item.selected,
                            onClick = {
                                if (!question.example) {
                                    // Once the question is checked, taps stop changing the
                                    // selection, but the warning toast can still appear.
                                    if (!question.isChecked) {
                                        onSelected(item)
                                    }

                                    if(showWarning) {
                                        toast.show()
                                    }
                                }
                            }), verticalArrangement = Arrangement.Top) {

                    // The answer and isChecked are passed down for display. The item's callback
                    // repeats the same gate as the column's onClick.
                    ChoiceItemView(item, question.answer, question.isChecked, style) {
                        if (!question.example && !question.isChecked) {
                            onSelected(it)
                        }
                        if(showWarning) {
                            toast.show()
                        }
                    }
                }
            }
    }
}
