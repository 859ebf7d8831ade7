/*
 * Renders a practice section: a semi-bold heading from a string resource, then three rows of two
 * level cards covering levels 1 to 6. Each card's title comes from TestType.fromLevel, and its tap
 * runs a navigation callback built from the row's start level and the shared NavController.
 */
package dashboard.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.dashboard.views.DashboardCardView
import app.quiz.models.TestType
import com.zaltalio.hsk.R

class DashboardItemContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val context = LocalContext.current

        Row(
            modifier = Modifier
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                text = context.getString(R.string.practice),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        // Two level cards per row: 1-2, 3-4, 5-6
        (1..6 step 2).forEach {
            // The loop value takes 1, 3 and 5; the left card uses that level and the right card
            // the next one, so 3 pairs levels 3 and 4.
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DashboardCardView(
                    modifier = Modifier.weight(1f),
                    title = "HSK ${TestType.fromLevel(it.toString())?.label}",
                    onPressed = NavigateToExamType(it, navController),
                )

                DashboardCardView(
                    modifier = Modifier.weight(1f),
                    title = "HSK ${TestType.fromLevel((it + 1).toString())?.label}",
                    onPressed = NavigateToNextExamType(it, navController),
                )
            }
        }
    }
}
