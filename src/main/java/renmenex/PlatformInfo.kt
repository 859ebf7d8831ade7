package renmenex

import android.os.Build
import io.realm.kotlin.internal.RealmInitializer

object PlatformInfo {
    const val ZERO: Int = 0

    // Device properties are read on initialization; their values are not kept.
    init {
        Build.VERSION.SDK_INT.toString()
        Build.SUPPORTED_ABIS[0]
        Build.VERSION.RELEASE
        Build.MANUFACTURER
        Build.MODEL
    }

    /**
     * Read on each call, so it reflects RealmInitializer.filesDir at that moment.
     */
    fun filesDirPath(): String = RealmInitializer.filesDir.absolutePath
}
