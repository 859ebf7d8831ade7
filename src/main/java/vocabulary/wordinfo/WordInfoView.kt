/*
 * Builds a word-details screen: a medium top app bar with the word's title and a back button over
 * a lazy list of the word's content. Whenever the word changes, a coroutine runs SplitWordJob on
 * its simplified form, and nothing is launched when simplified is null. The back button pops the
 * navigation back stack.
 */
package vocabulary.wordinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.wordlist.model.Word
import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WordInfoView(navController: NavController, word: Word, viewModel: WordInfoViewModel) {
	// The job is launched in viewModelScope rather than the effect's own scope, so it keeps
	// running after the word changes or the screen leaves composition.
	LaunchedEffect(word) { word.simplified?.let { viewModel.viewModelScope.launch { SplitWordJob(it, viewModel).run() } } }
	Scaffold(
		topBar = {
			MediumTopAppBar(
				title = { WordInfoTitle(word) },
				navigationIcon = {
					IconButton(onClick = { navController.popBackStack() }, content = IconHolder.backIcon)
				}
			)
		},
	) { paddingValues ->
		LazyColumn(
			Modifier.padding(paddingValues),
			contentPadding = PaddingValues(8.dp),
			verticalArrangement = Arrangement.spacedBy(16.dp)
		) {
			// Header, details, and the characters with the selected one's stroke order; the items
			// read the character list and the selection, so they recompose when either changes.
			WordInfoListContent(word, viewModel.words, viewModel, viewModel.word)(this)
		}
	}
}
