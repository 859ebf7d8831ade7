/*
 * Builds two fixed Material 3 color schemes, one light and one dark, by mapping each color role to
 * the matching AppColors value. AppTheme picks between them when dynamic color is off or the
 * device is below Android 12, so edits here show only in those cases. Roles not passed here, such
 * as outlineVariant or scrim, keep the library defaults of lightColorScheme and darkColorScheme.
 */
package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * App color schemes
 *
 */
object AppColorSchemes {
    /**
     * Each color is paired with its on-color, e.g. primary with onPrimary, and content drawn on a
     * role uses the paired value, so both halves of a pair are changed together.
     */
    val lightColorScheme = lightColorScheme(
        primary = AppColors.lightPrimary,
        onPrimary = AppColors.lightOnPrimary,
        primaryContainer = AppColors.lightPrimaryContainer,
        onPrimaryContainer = AppColors.lightOnPrimaryContainer,
        secondary = AppColors.lightSecondary,
        onSecondary = AppColors.lightOnSecondary,
        secondaryContainer = AppColors.lightSecondaryContainer,
        onSecondaryContainer = AppColors.lightOnSecondaryContainer,
        tertiary = AppColors.lightTertiary,
        onTertiary = AppColors.lightOnTertiary,
        tertiaryContainer = AppColors.lightTertiaryContainer,
        onTertiaryContainer = AppColors.lightOnTertiaryContainer,
        error = AppColors.lightError,
        onError = AppColors.lightOnError,
        errorContainer = AppColors.lightErrorContainer,
        onErrorContainer = AppColors.lightOnErrorContainer,
        background = AppColors.lightBackground,
        onBackground = AppColors.lightOnBackground,
        surface = AppColors.lightSurface,
        onSurface = AppColors.lightOnSurface,
        surfaceVariant = AppColors.lightSurfaceVariant,
        onSurfaceVariant = AppColors.lightOnSurfaceVariant,
        outline = AppColors.lightOutline,
        inverseSurface = AppColors.lightInverseSurface,
        inverseOnSurface = AppColors.lightInverseOnSurface,
        inversePrimary = AppColors.lightInversePrimary,
        surfaceTint = AppColors.lightSurfaceTint
    )

    /**
     * Mirrors the light scheme role for role with dark values; it is used when the resolved mode
     * is dark and dynamic color does not apply, e.g. Dark mode on Android 11.
     */
    val darkColorScheme = darkColorScheme(
        primary = AppColors.darkPrimary,
        onPrimary = AppColors.darkOnPrimary,
        primaryContainer = AppColors.darkPrimaryContainer,
        onPrimaryContainer = AppColors.darkOnPrimaryContainer,
        secondary = AppColors.darkSecondary,
        onSecondary = AppColors.darkOnSecondary,
        secondaryContainer = AppColors.darkSecondaryContainer,
        onSecondaryContainer = AppColors.darkOnSecondaryContainer,
        tertiary = AppColors.darkTertiary,
        onTertiary = AppColors.darkOnTertiary,
        tertiaryContainer = AppColors.darkTertiaryContainer,
        onTertiaryContainer = AppColors.darkOnTertiaryContainer,
        error = AppColors.darkError,
        onError = AppColors.darkOnError,
        errorContainer = AppColors.darkErrorContainer,
        onErrorContainer = AppColors.darkOnErrorContainer,
        background = AppColors.darkBackground,
        onBackground = AppColors.darkOnBackground,
        surface = AppColors.darkSurface,
        onSurface = AppColors.darkOnSurface,
        surfaceVariant = AppColors.darkSurfaceVariant,
        onSurfaceVariant = AppColors.darkOnSurfaceVariant,
        outline = AppColors.darkOutline,
        inverseSurface = AppColors.darkInverseSurface,
        inverseOnSurface = AppColors.darkInverseOnSurface,
        inversePrimary = AppColors.darkInversePrimary,
        surfaceTint = AppColors.darkSurfaceTint
    )
}
