package app.repository

import app.quiz.models.Download
import java.io.File
import java.nio.file.Path

/**
 * Lookup by id returns null when nothing is stored under it.
 */
public interface DownloadRepository {
	public suspend fun saveDownload(download: Download)
	public fun findDownloadById(id: String): Download?
	/** The entries directly inside outputDirectory: folders, and files too when includeFile. */
	public fun listFileOrDirectory(outputDirectory: String, includeFile: Boolean): List<Path>
	public fun deleteFile(path: File): Boolean
}
