/*
 * Renders vocabularies as one scrolling column in which each vocabulary gets a sticky header
 * followed by one row per section, showing the section number and description. Tapping a row runs
 * a navigation action built from the controller, that section and its vocabulary.
 */
package vocabulary.list.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.wordlist.model.Vocabulary

/**
 * The opt-in is needed because stickyHeader is experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VocabularyListColumn(vocabularies: List<Vocabulary>?, navController: NavController) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A null list renders an empty column, and each vocabulary's header stays pinned while its
        // own sections scroll under it.
        vocabularies?.forEach { vocabulary ->
            stickyHeader {
                with(StickyHeaderContent(vocabulary)) { invoke() }
            }

            val vocabularyItems = vocabulary.sections


            // Keys from ItemIdSelector must be unique across every vocabulary in this column,
            // because Compose rejects duplicate keys.
            items(
                count = vocabularyItems.size,
                key = { index -> vocabularyItems[index].let(ItemIdSelector) }
            ) { index ->

                val vocabularyItem = vocabularyItems[index]


                // A null description shows blank, and long text is cut to two lines with an
                // ellipsis.
                ListItem(
                    headlineContent = {
                        Text(

                            text = vocabularyItem.description ?: "",
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    },
                    modifier = Modifier
                        .clickable(onClick = NavigateToWordsAction(navController, vocabularyItem, vocabulary)),
                    leadingContent = {

                        Text(
                            text = "#" + vocabularyItem.no,
                            modifier = Modifier.width(40.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )

                    },
                )
            }
        }

    }
}
