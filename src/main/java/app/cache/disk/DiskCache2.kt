/*
 * Adapts DiskCache to CacheApi by turning each string key into the SHA-256 hex of its UTF-8 bytes
 * before any lookup or edit. Editor and Snapshot wrap DiskCache's editor and snapshot, with file
 * index 0 holding metadata and index 1 holding data. Editor.commit and Snapshot.edit hold the
 * DiskCache lock while they complete or close and then get or edit again, so those two steps run
 * as one.
 */
package app.cache.disk

import app.scheduler.TaskRunner
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache2(
    maxSize: Long,
    directory: Path,
    override val fileSystem: FileSystem,
    taskRunner: TaskRunner,
) : CacheApi {

    val cache = DiskCache(fileSystem, directory, taskRunner, maxSize)

    // Entries are stored under the SHA-256 hex of the key.
    override fun edit(key: String): CacheApi.CacheEditor? {
        val editor = cache.edit(key.encodeUtf8().sha256().hex())
        // A null editor from DiskCache stays null here instead of being wrapped.
        return editor?.let { Editor(it) }
    }

    override fun get(key: String): CacheApi.CacheSnapshot? {
        val snapshot = cache.get(key.encodeUtf8().sha256().hex())
        return snapshot?.let { Snapshot(it) }
    }

    class Editor(private val delegate: DiskCache.DiskEditor) : CacheApi.CacheEditor {
        override fun metadataFile(): Path {
            return delegate.file(0)
        }

        override fun dataFile(): Path {
            return delegate.file(1)
        }

        override fun abort() {
            delegate.complete(false)
        }

        override fun commit(): CacheApi.CacheSnapshot? {
            synchronized(delegate.diskCache) {
                delegate.complete(true)
                // The entry key is already hashed, so it goes to DiskCache as is. The re-read
                // happens under the same lock as the completion.
                return delegate.diskCache.get(delegate.entry.key)?.let { Snapshot(it) }
            }
        }
    }

    class Snapshot(private val delegate: DiskCache.DiskSnapshot) : CacheApi.CacheSnapshot {
        override fun metadataFile(): Path {
            return delegate.file(0)
        }

        override fun edit(): CacheApi.CacheEditor? {
            synchronized(delegate.diskCache) {
                delegate.close()
                // The snapshot is closed before an edit on the same hashed key is requested. The
                // result is null if DiskCache refuses the edit.
                return delegate.diskCache.edit(delegate.entry.key)?.let { Editor(it) }
            }
        }

        override fun close() {
            delegate.close()
        }

        override val data: Path
            get() = delegate.file(1)

    }
}
