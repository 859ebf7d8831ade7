/*
 * Lays out the quiz screen as a Scaffold: a top bar with a fixed "Quiz" title and a back button
 * built by QuizBackButton, a bottom countdown, and a body that ViewStateBuilder renders from
 * viewModel.quizPages, passing each loaded data value to the content lambda that QuizListContent
 * builds from viewModel.quizState.
 */
package app.quiz.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.ui.state.ViewStateBuilder
import app.vocabulary.components.showCountdown
import com.zaltalio.hsk.vocabulary.views.quiz.QuizViewModel

/**
 * Section quiz: one question at a time with its choices; after an answer a countdown moves on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuizScreen(navController: NavController, viewModel: QuizViewModel) {
    // Scaffold measures the top and bottom bars and hands their space to the body as
    // paddingValues, which the body applies so the bars do not cover the content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = "Quiz") },
                navigationIcon = { QuizBackButton(navController)() }
            )
        },
        bottomBar = {
            // Shown only while the countdown after an answer runs.
            val seconds = viewModel.progressView.value
            if (seconds > 0) {
                showCountdown(modifier = Modifier.fillMaxWidth(), seconds = seconds)
            }
        }
    ) { paddingValues ->
        ViewStateBuilder(Modifier.padding(paddingValues), viewModel.quizPages.value) { data ->
            QuizListContent(viewModel.quizState, viewModel)(data)
        }
    }
}
