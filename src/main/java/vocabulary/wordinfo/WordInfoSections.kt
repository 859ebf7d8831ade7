package vocabulary.wordinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.wordlist.model.Word

/**
 * Top bar title: the word's simplified form, or its meaning when it has none.
 */
@Composable
fun WordInfoTitle(word: Word) {
    Text(text = word.simplified ?: word.english, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * The word in large type, with its traditional form when that differs.
 */
@Composable
fun WordInfoHeader(word: Word) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = word.simplified ?: "", style = MaterialTheme.typography.displayMedium)
        val traditional = word.traditional
        if (traditional != null && traditional != word.simplified) {
            Text(text = traditional, style = MaterialTheme.typography.titleLarge)
        }
    }
}

/**
 * Pinyin (with tones when known) and meaning.
 */
@Composable
fun WordInfoDetails(word: Word) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        val pinyin = word.pinyinWithTone ?: word.pinyin
        if (pinyin != null) {
            Text(text = pinyin, style = MaterialTheme.typography.titleMedium)
        }
        Text(text = "Meaning: ${word.english}", style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Fixed composable pieces of the word-info screens.
 */
object IconHolder {
    /** Back arrow of the top bar. */
    val backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    /** Divider between the word's details and its stroke section. */
    val divider: @Composable LazyItemScope.() -> Unit = { HorizontalDivider() }
}
