/*
 * Deletes one history record by id through the view model's repository.
 */
package app.testinfo

import com.zaltalio.hsk.test.views.testinfo.TestInfoViewModel

private suspend fun deleteHistory(viewModel: TestInfoViewModel, id: String) {
    viewModel.historyRepository.deleteHistory(id)
}
