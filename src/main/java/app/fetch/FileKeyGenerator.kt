package app.fetch

import java.io.File
import app.request.FetchContext

class FileKeyGenerator(
  // When set, the last-modified time is appended to the path.
  @JvmField val useFullPath: Boolean,
) : CacheKeyGenerator {

  override fun key(data: Any, fetchContext: FetchContext): String {
    // Throws ClassCastException when data is not a File.
    data as File
    // The key changes whenever the file is rewritten; a missing file yields ":0".
    return if (useFullPath) {
      "${data.path}:${data.lastModified()}"
    } else {
      data.path
    }
  }
}
