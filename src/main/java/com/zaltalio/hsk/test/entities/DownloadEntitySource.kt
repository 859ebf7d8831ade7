package com.zaltalio.hsk.test.entities

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Source form of DownloadEntity (DownloadEntity.kt holds the compiler plugin's output and stays out
 * of the build). created is in epoch seconds.
 */
class DownloadEntity : RealmObject {
    @PrimaryKey
    var id: String = ""
    var created: Long = 0
    var downloaded: Boolean = false
}
