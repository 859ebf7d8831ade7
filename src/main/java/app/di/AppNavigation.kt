/*
 * Declares the app's navigation graph on a single NavHost that opens on the dashboard. Top-level
 * screens are plain composable routes. The schedule, vocabulary and exam flows are nested graphs
 * addressed by their route names, each opening at its own start destination. Route patterns
 * declare path arguments and optional query arguments, which each destination receives through its
 * back stack entry.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation as composeNavigation
import androidx.navigation.navArgument
import androidx.navigation.navigation
import androidx.hilt.navigation.compose.hiltViewModel
import dashboard.views.DashboardScreen
import settings.view.AppSettingScreen
import com.zaltalio.hsk.settings.AppSettingViewModel
import nav.TestInfoRoute
import nav.TestListRoute
import nav.TestPracticeRoute
import nav.TestSummaryRoute
import schedule.nav.scheduleGraph
import vocabulary.nav.vocabularyGraph

@Composable
fun AppNavigation(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    appSettingViewModel: AppSettingViewModel,
    onViewLoaded: () -> Unit
) {
    NavHost(
        navController = navController,
        startDestination = "root/dashboard",
        modifier = modifier
    ) {
        // The dashboard gets a hiltViewModel scoped to its back stack entry. Settings, by
        // contrast, receives the view model instance passed in by the caller.
        composable("root/dashboard") {
            DashboardScreen(
                navController = navController,
                viewModel = hiltViewModel(),
                onViewLoaded = onViewLoaded
            )
        }

        composable("root/settings") {
            AppSettingScreen(
                navController = navController,
                appSettingViewModel = appSettingViewModel
            )
        }

        composeNavigation(startDestination = "schedules/home", route = "schedules") {
            scheduleGraph(navController)
        }
        composeNavigation(startDestination = "vocabularies?id={id}&title={title}", route = "vocabularies") {
            vocabularyGraph(navController)
        }

        // Exam flow: test list, test info, practice and summary
        navigation(startDestination = "exam/tests/types/{type}", route = "exam") {
            composable(
                "exam/tests/types/{type}",
                arguments = listOf(navArgument("type") { type = NavType.StringType })
            ) {
                // Each route object is built with the NavController and then invoked with the back
                // stack entry it, which holds the arguments declared above.
                TestListRoute(navController = navController)(it)
            }
            composable(
                "exam/tests/{id}/info",
                arguments = listOf(navArgument("id") { type = NavType.StringType })
            ) {
                TestInfoRoute(navController = navController)(it)
            }
            // Only id is a path segment here. historyId and url may be omitted and then resolve to
            // null, and isReview defaults to false, so exam/tests/42/practice resolves with
            // historyId and url null and isReview false.
            composable(
                "exam/tests/{id}/practice?historyId={historyId}&isReview={isReview}&url={url}",
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType },
                    navArgument("historyId") {
                        type = NavType.StringType
                        nullable = true
                    },
                    navArgument("isReview") {
                        type = NavType.BoolType
                        defaultValue = false
                    },
                    navArgument("url") {
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                TestPracticeRoute(navController = navController)(it)
            }
            // Unlike practice, the summary takes historyId as a required path segment, so it can
            // only be reached with a history id in the route.
            composable(
                "exam/tests/{id}/summary/{historyId}",
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType },
                    navArgument("historyId") { type = NavType.StringType }
                )
            ) {
                TestSummaryRoute(navController = navController)(it)
            }
        }
    }
}
