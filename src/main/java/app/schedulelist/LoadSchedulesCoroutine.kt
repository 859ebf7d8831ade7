package app.schedulelist

import com.zaltalio.hsk.schedule.views.schedulelist.ScheduleListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.LoadState
import model.Result
import java.util.Calendar

/**
 * Loads the current year's schedules into the view model's uiState, as the list's sync button
 * does; forceRefresh is handed to the repository. Passed to launch as the coroutine's block.
 */
class LoadSchedulesCoroutine(
    private val viewModel: ScheduleListViewModel,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception becomes a Failure with code "V0001" instead of escaping the coroutine.
        try {
            viewModel.uiState.value = LoadState.Idle()
            val year = Calendar.getInstance().get(Calendar.YEAR)
            withContext(Dispatchers.IO) {
                val result = viewModel.repository.getSchedules(year, forceRefresh)
                // A Success with null data becomes Ready with an empty list.
                viewModel.uiState.value =
                    when (result) {
                        is Result.Error -> LoadState.Failure(result.code, result.message)
                        is Result.Success -> LoadState.Ready(result.data ?: emptyList())
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.uiState.value = LoadState.Failure("V0001", "Invalid argument")
        }
    }
}
