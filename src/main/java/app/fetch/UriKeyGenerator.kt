/*
 * Turns fetched Uri data into a cache-key string.
 */
package app.fetch

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.request.FetchContext

class UriKeyGenerator : CacheKeyGenerator {
  override fun key(data: Any, fetchContext: FetchContext): String {
    data as Uri
    // Resource URIs get the masked night-mode bits appended, so light and dark resource variants
    // get distinct keys.
    return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
      "$data-${fetchContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
    } else {
      data.toString()
    }
  }
}
