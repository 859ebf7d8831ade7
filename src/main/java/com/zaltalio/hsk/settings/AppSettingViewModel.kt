/*
 * Holds app settings state: the theme mode, read once from SharedPreferences at creation, plus a
 * dark-mode flag.
 */
package com.zaltalio.hsk.settings

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.theme.ThemeMode
import kotlinx.coroutines.flow.MutableStateFlow

class AppSettingViewModel(val prefs: SharedPreferences) : ViewModel() {
    val themeKey: String = "theme"
    val themeState: MutableState<ThemeMode> = mutableStateOf(
        ThemeMode.entries.firstOrNull { it.value == prefs.getInt(themeKey, 0) } ?: ThemeMode.System
    )

    val isDarkMode = MutableStateFlow(false)
}
