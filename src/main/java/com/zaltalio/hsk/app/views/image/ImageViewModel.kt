package com.zaltalio.hsk.app.views.image

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.remoteconfig.AppConfigProvider

class ImageViewModel : ViewModel() {
    val scale = mutableStateOf(1f)
    val useExternalDir = mutableStateOf(false)

    fun getFullPath(context: Context, url: String) :String {
        var fullPath = "${context.filesDir}/assets/$url"  // Gets the internal storage directory
        // With useExternalDir set, the path comes from remote config assetUrl instead of
        // internal assets, fetched on each call.
        if (useExternalDir.value) {
            fullPath = "${AppConfigProvider.fetchConfig().assetUrl}/$url"
        }
        Log.d("TAG", "getFullPath: $fullPath")
        return fullPath
    }
}
