package app.repository

import com.zaltalio.hsk.test.entities.DownloadEntity
import app.quiz.models.Download

public class DownloadRepositoryImpl(
	private val database: t7.e_2
) : DownloadRepository {
	override suspend fun saveDownload(download: Download) {
		database.p {
			// The id is stored as given; no id is generated when it is empty.
			v(DownloadEntity().apply {
				this.id = download.id
				this.created = download.created
				this.downloaded = download.downloaded
			})
		}
	}
	
	override fun findDownloadById(id: String): Download? {
		val entity = database
			.f(
				DownloadEntity::class,
				"id == $0",
				id
			)
			.b()
			.a()
		// A missing entity yields null rather than a partially filled download.
		return entity?.let {
			Download(
				id = it.id,
				created = it.created,
				downloaded = it.downloaded
			)
		}
	}
}
