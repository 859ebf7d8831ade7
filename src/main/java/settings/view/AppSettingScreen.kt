/*
 * Shows the settings screen as a scaffold with a medium top app bar over a lazy list holding the
 * settings content and a footer. The bar's back button pops the navigation stack. The scaffold is
 * wired to the bar's nested scroll connection, so scrolling the list collapses and expands the
 * bar.
 */
package settings.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.zaltalio.hsk.R
import com.zaltalio.hsk.settings.AppSettingViewModel
import settings.views.Content
import settings.views.Footer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppSettingScreen(navController: NavController, appSettingViewModel: AppSettingViewModel) {
    // enterAlways hides the bar while scrolling down and brings it back on any scroll up. The
    // remembered state keeps the bar's offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                title = { Text(text = stringResource(R.string.menu_item_settings)) },
                navigationIcon = {
                    IconButton({ navController.popBackStack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) {
        // The scaffold's padding keeps the list below the top bar.
        LazyColumn(Modifier.padding(it)) {
            // The content item receives the shared view model, while the footer takes no
            // arguments.
            item {
                Content(viewModel = appSettingViewModel)
            }
            item {
                Footer()
            }
        }
    }
}
