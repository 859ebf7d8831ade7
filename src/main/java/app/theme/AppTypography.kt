package app.theme

import androidx.compose.material3.Typography

/**
 * The text styles of AppTheme: the Material 3 defaults.
 */
object AppTypography {
    val typography = Typography()
}
