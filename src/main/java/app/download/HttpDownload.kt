/*
 * Downloads one URL into a file as a cold Flow of DownloadResult values. Progress percentages are
 * emitted while bytes arrive, then Idle once the body is written, or a single Error if the status
 * is outside 2xx or an exception is thrown. Because channelFlow runs its block per collector, each
 * collection performs the request again and overwrites the file. The try/catch turns every failure
 * into an Error value instead of letting it reach the collector.
 */
package app.download

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.utils.io.jvm.javaio.copyTo
import kotlinx.coroutines.TimeoutCancellationException
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlin.math.roundToInt

class HttpDownload(private val client: HttpClient,
                   private val file : File,
                   private val url : String) {
     fun download(): Flow<DownloadResult> = channelFlow {
        try {
            val requestBuilder = HttpRequestBuilder()
            requestBuilder.url(url)
            requestBuilder.method = HttpMethod.Get
            // Allow up to ten minutes for the whole request
            requestBuilder.timeout {
                requestTimeoutMillis = 600000L
            }
            // Called as bytes arrive; 1000 of 3000 bytes gives 33.33, rounded to a progress of 33.
            requestBuilder.onDownload { bytesSentTotal: Long, contentLength: Long ->
                val progress = (bytesSentTotal * 100f / contentLength).roundToInt()
                Log.d("TAG", "download: $progress")
                send(DownloadResult.Progress(progress))
            }

            // The response is only valid inside the execute block, so the body has to be copied to
            // the file before the block returns.
            val response = HttpStatement(requestBuilder, client)
            // The block form streams the body instead of buffering it in memory first.
            response.execute { call ->
                if(call.status.value in 200..299) {
                    val byteReadChannel = call.bodyAsChannel()
                    // Long.MAX_VALUE lets the copy run until the channel is exhausted; the file is
                    // closed before Idle is sent.
                    file.outputStream().use { out -> byteReadChannel.copyTo(out, Long.MAX_VALUE) }
                    send(DownloadResult.Idle)
                } else {
                    // A non-2xx status never opens the file and emits one Error without a cause.
                    send(DownloadResult.Error("File not downloaded"))
                }
            }

        }catch (e: TimeoutCancellationException){
            // Catches are tried in order, so the timeout types are matched before the broader
            // IOException and Throwable branches.
            e.printStackTrace()
            send(DownloadResult.Error("Connection timed out", e))
        }
        catch (e: HttpRequestTimeoutException){
            e.printStackTrace()
            send(DownloadResult.Error("Connection timed out", e))
        } catch (e: IOException){
            e.printStackTrace()
            send(DownloadResult.Error("No Internet Connection", e))
        }
        catch (e: Throwable){
            e.printStackTrace()
            // Any other failure ends here; unlike the branches above, no cause is attached.
            send(DownloadResult.Error("Failed to connect"))
        } finally {
            // Closes the send channel, ending the flow after whichever terminal result was sent.
            close()
        }
    }
}
