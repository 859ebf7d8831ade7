/*
 * Registers the vocabulary module's screens in a navigation graph. The vocabularyGraph extension
 * builds a VocabularyNavGraph around the host controller and applies it to the builder. Its invoke
 * adds four routes: vocabulary list, word list, quiz and word info. Each route reads its arguments
 * from the back stack entry's bundle, checks the required ones, and passes them to its screen with
 * the shared controller and a Hilt view model.
 */
package vocabulary.nav

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel
import com.zaltalio.hsk.vocabulary.views.vocabularylist.VocabularyListViewModel
import com.zaltalio.hsk.vocabulary.views.wordinfo.WordInfoViewModel
import com.zaltalio.hsk.vocabulary.views.wordlist.WordListViewModel
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import app.quiz.views.QuizScreen
import vocabulary.list.ui.VocabularyListView
import app.wordlist.model.Word
import vocabulary.wordinfo.WordInfoView
import app.wordlist.ui.WordListView

/**
 * Registers the vocabulary destinations in this graph.
 */
fun NavGraphBuilder.vocabularyGraph(navController: NavHostController) = VocabularyNavGraph(navController)(this)

/**
 * Adds the vocabulary destinations to a nested navigation graph.
 */
class VocabularyNavGraph(
    navController: NavHostController
): (NavGraphBuilder) -> Unit {

    // Stored as the NavController supertype, and every destination lambda below captures this one
    // instance.
    private val navController: NavController = navController

    // Runs when vocabularyGraph applies this object to a builder, and each call registers the same
    // four routes.
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = "vocabularies?id={id}&title={title}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("title") { type = NavType.StringType }
            )
        ) {
            // Title may be null here and is passed to the list view unchecked.
            val title = it.arguments?.getString("title")
            VocabularyListView(title, navController, hiltViewModel<VocabularyListViewModel>())
        }

        // For example, "vocabularies/abc/words?no=2&title=HSK1" yields id "abc", no 2 and title
        // "HSK1".
        builder.composable(
            route = "vocabularies/{id}/words?no={no}&title={title}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("no") { type = NavType.IntType },
                navArgument("title") { type = NavType.StringType }
            )
        ) {
            val id = it.arguments?.getString("id")
            // The fallback to 0 applies only when the whole arguments bundle is null.
            val no = it.arguments?.getInt("no") ?: 0
            val title = it.arguments?.getString("title")
            // A missing id or title throws IllegalArgumentException with these messages before the
            // screen is composed.
            requireNotNull(id) { "id parameter wasn't found." }
            requireNotNull(title) { "title parameter wasn't found." }
            WordListView(
                quizNo = no, id = id, title = title, navController,
                hiltViewModel<WordListViewModel>()
            )
        }

        builder.composable(
            route = "vocabularies/{id}/quiz?no={no}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("no") { type = NavType.IntType }
            )
        ) {
            val id = it.arguments?.getString("id")
            requireNotNull(id) { "id parameter wasn't found." }
            QuizScreen(navController, hiltViewModel<QuizViewModel>())
        }

        // The word value in the route is JSON text of a Word, which WordNavType parses and stores
        // back in the bundle as a JSON string.
        builder.composable(
            route = "vocabularies/{id}/words/info?word={word}",
            arguments = listOf(
                navArgument("id") { type = NavType.StringType },
                navArgument("word") { type = WordNavType() }
            )
        ) {
            val id = it.arguments?.getString("id")
            requireNotNull(id) { "id parameter wasn't found." }
            // The bundle holds the JSON string written by WordNavType.put, so it is read as a
            // string and decoded again; the nullable serializer turns a JSON null into null, which
            // the next check rejects.
            val word = it.arguments?.getString("word")
                ?.let { json -> Json.decodeFromString(Word.serializer().nullable, json) }
            requireNotNull(word) { "word parameter wasn't found." }
            WordInfoView(navController, word, hiltViewModel<WordInfoViewModel>())
        }
    }
}
