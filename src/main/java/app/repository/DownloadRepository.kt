package app.repository

import app.quiz.models.Download

/**
 * Lookup by id returns null when nothing is stored under it.
 */
public interface DownloadRepository {
	public suspend fun saveDownload(download: Download)
	public fun findDownloadById(id: String): Download?
}
