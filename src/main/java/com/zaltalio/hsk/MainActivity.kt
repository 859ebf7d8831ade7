/*
 * Hosts the whole Compose UI in one activity and applies the theme mode taken from the settings
 * view model.
 */
package com.zaltalio.hsk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.navigation.compose.rememberNavController
import app.di.HiltActivityBase
import app.theme.AppTheme
import com.zaltalio.hsk.settings.AppSettingViewModel

/**
 * The launcher activity: shows the app in the theme the settings hold.
 */
class MainActivity : HiltActivityBase() {
    /**
     * This is public so code that is handed the activity can reach it; viewModels() keeps one
     * instance across configuration changes.
     */
    val appSettingViewModel: AppSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // rememberNavController keeps the same controller across recompositions.
            val navController = rememberNavController()
            AppTheme(themeMode = appSettingViewModel.themeState.value) {
                AppContent(navController, this)
            }
        }
    }
}
