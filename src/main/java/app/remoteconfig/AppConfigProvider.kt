package app.remoteconfig

import kotlinx.serialization.json.Json
import model.AppConfig

/**
 * The app's settings, read once from app_config.json, which ships with the app.
 */
object AppConfigProvider {
    private val config: AppConfig by lazy {
        val text = AppConfigProvider::class.java.getResourceAsStream("/app_config.json")!!
            .bufferedReader().use { it.readText() }
        Json.decodeFromString(AppConfig.serializer(), text)
    }

    fun fetchConfig(): AppConfig = config
}
