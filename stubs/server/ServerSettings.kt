// Stand-in for the app's own backend, which can't be had here. The stub server reads the same
// settings file as the app (src/main/resources/app_config.json), so the URLs, the app name and the
// archive password stay in one place.
package stubs.server

import java.io.File
import java.net.URI
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The few values of app_config.json the stub server needs. */
data class ServerSettings(
    val app: String,
    val apiUrl: String,
    val assetUrl: String,
    val assetPwd: String,
) {
    /** Port of apiUrl (8765 in the shipped settings). */
    val port: Int
        get() = URI(apiUrl).port.takeIf { it > 0 } ?: 80

    companion object {
        const val SOURCE_PATH = "src/main/resources/app_config.json"
        const val RESOURCE_NAME = "app_config.json"

        /**
         * Reads the settings from [file] when it exists (the source tree, seen from the repository
         * root), otherwise from the class path resource (target/classes during tests).
         */
        fun load(file: File = File(SOURCE_PATH)): ServerSettings {
            val text = if (file.isFile) {
                file.readText()
            } else {
                val stream = ServerSettings::class.java.classLoader?.getResourceAsStream(RESOURCE_NAME)
                    ?: Thread.currentThread().contextClassLoader?.getResourceAsStream(RESOURCE_NAME)
                    ?: error("app_config.json found neither at ${file.absolutePath} nor on the class path")
                stream.use { it.readBytes().toString(Charsets.UTF_8) }
            }
            return parse(text)
        }

        fun parse(text: String): ServerSettings {
            val obj: JsonObject = Json.parseToJsonElement(text).jsonObject
            fun field(name: String): String =
                obj[name]?.jsonPrimitive?.content ?: error("app_config.json has no \"$name\"")
            return ServerSettings(
                app = field("app"),
                apiUrl = field("apiUrl"),
                assetUrl = field("assetUrl"),
                assetPwd = field("assetPwd"),
            )
        }
    }
}
