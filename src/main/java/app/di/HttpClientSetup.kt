package app.di

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import model.AppConfig

/**
 * Sets up the app's HTTP client: JSON bodies, per-request timeouts, and non-2xx answers thrown as
 * ClientRequestException or ServerResponseException.
 */
class HttpClientSetup(private val appConfig: AppConfig) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        config.expectSuccess = true
        config.install(ContentNegotiation) { json() }
        config.install(HttpTimeout)
    }
}
