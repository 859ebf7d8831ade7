/*
 * Lays out a quiz header row with a title, the level label, a reset button and a menu button that
 * opens a level dropdown, followed by a card of quiz content. The caller owns menuExpanded: the
 * button sets it and dismissal clears it. viewModel is passed on to the reset action and both
 * content builders.
 */
package dashboard.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.quiz.models.TestType
import com.zaltalio.hsk.vocabulary.views.solreren.SolreRenCardViewModel

@Composable
fun LazyItemScope.SolreRenHeaderItem(
    level: State<Int>,
    viewModel: SolreRenCardViewModel,
    menuExpanded: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "Word Quiz",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge
        )

        // The Int level becomes a String for the TestType lookup. If fromLevel returns null, the
        // safe call makes the text read "HSK null".
        Text(
            text = "HSK ${TestType.fromLevel(level.value.toString())?.label}",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // ResetQuizCardAction(viewModel) is evaluated on each composition to produce the
            // handler, not when the button is clicked.
            IconButton(
                onClick = ResetQuizCardAction(viewModel),
                content = DashboardPieces.resetIcon,
            )

            // Anchors the dropdown to the top end of the menu button.
            Box(modifier = Modifier.wrapContentSize(Alignment.TopEnd)) {
                IconButton(
                    onClick = {
                        menuExpanded.value = true
                    },
                    content = DashboardPieces.toggleIcon,
                )

                DropdownMenu(
                    expanded = menuExpanded.value,
                    onDismissRequest = { menuExpanded.value = false }
                ) {
                    // LevelDropdownContent yields a function that is applied to the menu's
                    // ColumnScope through this.
                    LevelDropdownContent(viewModel, menuExpanded)(this)
                }
            }
        }
    }

    Card(modifier = Modifier.clip(MaterialTheme.shapes.medium)) {
        // The same pattern applies here: QuizCardContent's result is invoked with the card's
        // ColumnScope.
        QuizCardContent(viewModel)(this)
    }
}
