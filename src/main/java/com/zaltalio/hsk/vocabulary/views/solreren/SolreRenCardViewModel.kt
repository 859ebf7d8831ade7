/*
 * Loads the words of one HSK level, maps them to at most ten quizzes and publishes them with a
 * position record through StateFlows. selectLevel resets the record and reloads, and every load
 * goes through retrieve, which first sets result back to Idle. secondsLeft starts at 0 and nothing
 * here changes it.
 */
package com.zaltalio.hsk.vocabulary.views.solreren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.LoadState
import model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.QuizMapper
import app.wordlist.model.Quiz
import app.wordlist.model.Record
import app.wordlist.model.Word
import app.vocabulary.repository.VocabularyRepository

class SolreRenCardViewModel(private val repository: VocabularyRepository) : ViewModel() {

    val cardState = MutableStateFlow(Record(current = 0))

    val result = MutableStateFlow<LoadState<List<Quiz>>>(LoadState.Idle())

    val secondsLeft: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * The HSK level passed to fetchWordsByLevel. It starts at 1.
     */
    val level: MutableStateFlow<Int> = MutableStateFlow(1)

    /**
     * Two loads start here: this coroutine waits for fetchAll on the IO dispatcher and calls
     * retrieve only on success, while the call below starts retrieve at once without waiting for
     * it.
     */
    init {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) { repository.fetchAll(false) }
            when(response) {
                is Result.Error -> return@launch
                is Result.Success -> {
                    retrieve(level = level.value)
                }
            }
        }

        retrieve(level = level.value)
    }

    /**
     * Always resets the card. A null newLevel keeps the current level and reloads it.
     */
    fun selectLevel(newLevel: Int?) {
        cardState.value= Record(current = 0)

        if(newLevel != null) {
                level.value = newLevel
        }

        retrieve(level = level.value)
    }

    /**
     * The argument, not the level field, picks what is fetched, with sectionNo null. Each call
     * launches its own coroutine and none cancels an earlier one, so the last to finish sets
     * result and cardState.
     */
    fun retrieve(level: Int) {
        viewModelScope.launch {

            result.value = LoadState.Idle()

            when(val response: Result<List<Word>> = repository.fetchWordsByLevel(level = level, sectionNo = null)) {
                is Result.Error<*> -> {
                    // cardState is left as it was, so after selectLevel it keeps current 0.
                    result.value = LoadState.Failure(code = response.code, message = response.message)
                    return@launch
                }
                is Result.Success -> {
                    // If the mapper yields 35 quizzes only the first 10 are kept; if it yields 4,
                    // all 4 are.
                    val shuffled = QuizMapper.map(response.data ?: emptyList()).take(10)
                    result.value = LoadState.Ready(shuffled)
                    // total is the size of the list after take(10), not the fetched size.
                    cardState.value = Record(current = 1, total = shuffled.size)
                }
            }
        }

    }
}
