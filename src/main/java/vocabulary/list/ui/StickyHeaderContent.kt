/*
 * Renders a header row for one vocabulary inside a lazy list item: its English text upper-cased at
 * the start and, when present, its description at the end, both bold on the secondary container
 * colour.
 */
package vocabulary.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.wordlist.model.Vocabulary
import java.util.Locale

class StickyHeaderContent(private val item: Vocabulary) {
    /**
     * Defined on LazyItemScope, so it can only be called from inside a lazy list item's content.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The background is applied before the padding, so the colour also fills the padded area.
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Locale.ROOT keeps upper-casing independent of the device language, so "item" stays
            // "ITEM" under a Turkish locale. weight(1f) gives this text the width the description
            // leaves, so a long title wraps instead of pushing the description off the row.
            Text(
                text = item.english.uppercase(Locale.ROOT),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.labelSmall
            )
            // A local val can be smart-cast after the null check, which a property read through
            // item may not allow.
            val description = item.description
            // With no description, only the title is shown, and it fills the row.
            if (description != null) {
                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
