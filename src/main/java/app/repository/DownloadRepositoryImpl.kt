/*
 * Reads and writes Download records in a Realm database and lists or deletes files on disk. Stored
 * entities are converted to and from the Download model by copying id, created and downloaded
 * field by field.
 */
package app.repository

import com.zaltalio.hsk.test.entities.DownloadEntity
import app.quiz.models.Download
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.streams.toList

public class DownloadRepositoryImpl(
	private val database: Realm
) : DownloadRepository {
	override suspend fun saveDownload(download: Download) {
		database.write {
			copyToRealm(DownloadEntity().apply {
				this.id = download.id
				this.created = download.created
				this.downloaded = download.downloaded
			}, UpdatePolicy.ALL)
		}
	}
	
	override fun findDownloadById(id: String): Download? {
		val entity = database
			.query(
				DownloadEntity::class,
				"id == $0",
				id
			)
			.first()
			.find()
		return entity?.let {
			Download(
				id = it.id,
				created = it.created,
				downloaded = it.downloaded
			)
		}
	}

	/**
	 * Files.list throws if the path is missing or not a directory; use closes the stream, which
	 * holds an open directory handle.
	 */
	override fun listFileOrDirectory(outputDirectory: String, includeFile: Boolean): List<Path> =
		Files.list(Paths.get(outputDirectory)).use { entries ->
			entries.filter { includeFile || Files.isDirectory(it) }.toList()
		}

	/**
	 * Returns false rather than throwing when deletion fails, for example on a non-empty
	 * directory.
	 */
	override fun deleteFile(path: File): Boolean = path.delete()
}
