package com.zaltalio.hsk.test.entities

import io.realm.kotlin.types.EmbeddedRealmObject

/**
 * Source form of ScriptEntity (ScriptEntity.kt holds the compiler plugin's output and stays out of
 * the build).
 */
class ScriptEntity : EmbeddedRealmObject {
    var text: String = ""
}
