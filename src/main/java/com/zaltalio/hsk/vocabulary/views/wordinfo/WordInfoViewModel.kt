/*
 * Holds Compose state for word details: a string list starting empty and a nullable string
 * starting null, which nothing here sets.
 */
package com.zaltalio.hsk.vocabulary.views.wordinfo

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class WordInfoViewModel: ViewModel() {

    private val _words = mutableStateOf(emptyList<String>())
    val words: MutableState<List<String>> = _words

    private val _word = mutableStateOf<String?>(null)
    val word: MutableState<String?> = _word
}
