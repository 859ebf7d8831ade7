/*
 * Sends one feedback to the backend over HTTP and turns every outcome into a Result<Boolean>. The
 * request is a JSON POST through the injected HttpClient, to a URL built from the apiUrl and app
 * values of AppConfig plus a feedback path. Failures are caught by type and given a code and
 * message: HTTP status errors carry the status text, network and parsing failures use "-1", and
 * anything else uses "-9999". The final mapping drops the caught exception and reduces success to
 * true.
 */
package feedback

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import model.AppConfig
import model.Result

class FeedbackRepositoryImpl ( private val apiClient: HttpClient,
                               private val config:  AppConfig
) : FeedbackRepository {

    override suspend fun send(feedback: Feedback): Result<Boolean> {
        val result: Result<Unit> = try {
            val response = apiClient.post("${config.apiUrl}/${config.app}/feedback") {
                contentType(ContentType.Application.Json)
                // Builds a new Feedback from only the type and description of the argument.
                setBody(Feedback(type = feedback.type, description = feedback.description))
            }

            Result.Success(response.body<Unit>())
        } catch (e: RedirectResponseException) {
            val response = e.response
            // For a 404 status, the code is "404 Not Found" and the message is "Not Found".
            Result.Error(code = response.status.toString(),
                message = response.status.description, exception = e)
        } catch (e: ClientRequestException) {
            val response = e.response
            Result.Error(code = response.status.toString(),
                message = response.status.description, exception = e)
        } catch (exception: UnknownHostException) {
            // UnknownHostException is an IOException, so this catch and the other specific catches
            // must stay above the IOException catch, or they would never be reached.
            exception.printStackTrace()
            Result.Error(exception = exception, code = "-1", message = "Please check internet connection")
        } catch (e: SerializationException) {
            Result.Error(exception = e, code = "-1", message = "SerializationException")
        } catch (exception: ConnectTimeoutException) {
            Result.Error(exception = exception, code = "-1", message = "Connection timed out")
        } catch  (exception: HttpRequestTimeoutException) {
            Result.Error(exception = exception, code = "-1", message = "Connection timed out")
        }
        catch (exception: IOException) {
            Result.Error(exception = exception, code = "-1", message = "No Internet Connection")
        }
        catch (e: Exception) {
            Result.Error(code = "-9999", message = e.message ?: "Something went wrong", exception = e)
        }

        // Only the code and message of an error are passed on
        return when (result) {
            is Result.Error -> Result.Error(code = result.code, message = result.message)
            is Result.Success -> Result.Success(true)
        }
    }

}
