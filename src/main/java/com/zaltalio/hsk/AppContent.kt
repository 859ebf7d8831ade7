/*
 * Sets up the app's root screen: a full-size Surface with the theme's background color that hosts
 * the navigation graph, passing along the controller and activity.
 */
package com.zaltalio.hsk

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

@Composable
fun AppContent(navController: NavHostController, activity: MainActivity) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        AppNavHost(navController = navController, activity)
    }
}
