package com.zaltalio.hsk

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.di.AppNavigation

/**
 * The app's navigation, with the activity's settings view model.
 */
@Composable
fun AppNavHost(navController: NavHostController, activity: MainActivity) {
    AppNavigation(
        navController = navController,
        appSettingViewModel = activity.appSettingViewModel,
        onViewLoaded = {}
    )
}
