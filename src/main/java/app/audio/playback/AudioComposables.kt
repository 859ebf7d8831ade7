/*
 * Holds three reusable Compose lambdas for the audio player screen: an error row for use inside a
 * Box, and tinted icons for skipping back and forward ten seconds. Because they are stored as
 * values, each can be passed to any parameter that has the matching composable function type.
 */
package app.audio.playback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object AudioComposables {
    /**
     * The first String argument is ignored and only the second, the message, is shown, with the
     * prefix "[Audio]: ". As a BoxScope extension, it can only be invoked from a Box content
     * block.
     */
    val errorMessageComposable: @Composable BoxScope.(String, String) -> Unit =
        { _: String, message: String ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // With a null content description, accessibility services skip this icon. The
                // padding keeps it apart from the text.
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = null,
                    modifier = Modifier.padding(16.dp)
                )
                // Pairing the background and onBackground colours keeps the message readable in
                // either theme. Only vertical padding is applied, so the text sits right next to
                // the icon's padding.
                Text(
                    text = "[Audio]: $message",
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.background)
                        .padding(vertical = 16.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

    /**
     * Like the forward icon, it is tinted with the primary colour and has no content description.
     */
    val replay10Composable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Replay10,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }

    val forward10Composable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Forward10,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary
        )
    }
}
