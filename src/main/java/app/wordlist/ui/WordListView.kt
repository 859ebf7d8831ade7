/*
 * Shows a vocabulary list as a scrolling, numbered list of words under a top bar that collapses as
 * the list scrolls. The top bar's back arrow pops the navigation back stack, and its Quiz button
 * opens a quiz route built from the vocabulary id and quiz number. Word data comes from
 * viewModel.wordList.value, which ViewStateBuilder turns into the data handed to the list content.
 * Tapping a row opens a word info route that carries that Word in the route's query.
 */
package app.wordlist.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.state.ViewStateBuilder
import app.wordlist.model.Word
import com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel
import kotlinx.serialization.json.Json

/**
 * Routes are built by plain string replacement of placeholders, so id "hsk1" and quizNo 3 give
 * "vocabularies/hsk1/quiz?no=3". The id is inserted as given, while the word is URI-encoded first.
 * The title is cut to one line with an ellipsis.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WordListView(
    quizNo: Int,
    id: String,
    title: String,
    navController: NavController,
    viewModel: WordListViewModel,
) {
    // The remembered app bar state keeps the collapse offset across recompositions. With
    // enterAlways, the bar hides while the list scrolls up and comes back as soon as it scrolls
    // down. The same behavior object must reach both the Scaffold's nestedScroll and the app bar,
    // or list scrolling would not move the bar.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(
        rememberTopAppBarState()
    )

    // The Scaffold's paddingValues are applied through ViewStateBuilder's modifier, so the list
    // starts below the top bar instead of under it.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                title = {
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    Button(
                        onClick = {
                            navController.navigate(
                                "vocabularies/{id}/quiz?no={no}"
                                    .replace("{id}", id)
                                    .replace("{no}", "$quizNo")
                            )
                        }
                    ) {
                        Text(text = "Quiz")
                    }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { paddingValues ->
        ViewStateBuilder(
            modifier = Modifier.padding(paddingValues = paddingValues),
            viewModel.wordList.value
        ) { data ->
            LazyColumn {
                // When data is null, count is 0 and the list shows nothing. The let also skips a
                // null entry, which leaves an empty item at that position.
                items(count = data?.size ?: 0) { index ->
                    data?.get(index = index)?.let { word: Word ->
                        Column(
                            modifier = Modifier
                                .fillParentMaxWidth()
                                .clickable {
                                    // The word is passed to the detail screen as URI-encoded JSON
                                    navController.navigate(
                                        "vocabularies/{id}/words/info?word={word}"
                                            .replace("{id}", id)
                                            .replace("{word}", Uri.encode(Json.encodeToString(Word.serializer(), word)))
                                    )
                                }
                                .padding(top = 8.dp, bottom = 4.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Numbering is one-based from the lazy index, so the first row reads
                            // "1. " followed by the simplified form. A null simplified value
                            // leaves only the number.
                            Text(
                                text = "${index + 1}. ${word.simplified ?: ""}",
                                modifier = Modifier.padding(
                                    vertical = 4.dp,
                                    horizontal = 16.dp
                                ),
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Unlike simplified, english is interpolated with no fallback. It is
                            // shown on at most two lines before it is cut with an ellipsis.
                            Text(
                                text = "Meaning: ${word.english}",
                                modifier = Modifier.padding(horizontal = 16.dp),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }
    }
}
