package app.download

import a1.f_2
import android.util.Log
import com.google.android.gms.internal.measurement.j2_2
import g6.a1_2
import g6.d1_2
import g6.f1_2
import h1.z_2
import o6.v_2
import rb.k2_2
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class HttpDownload(private val client: a6.a_2,
                   private val file : File,
                   private val url : String) {
     fun download(): Flow<DownloadResult> = channelFlow {
        try {
            val requestBuilder = k6.d()
            f_2.t(requestBuilder, url)
            requestBuilder.b_4 = v_2.b
            // Allow up to ten minutes for the whole request
            f1_2.b(requestBuilder) {
                d1_2.a_2.a(600000L)
                a = 600000L
            }
            // Whole percentage of bytes so far; for example, 512 of 2048 bytes gives 25.
            g6.d.a(requestBuilder) { bytesSentTotal: Long, contentLength: Long ->
                val progress = f_2.o(bytesSentTotal * 100f / contentLength)
                Log.d("TAG", "download: $progress")
                send(DownloadResult.Progress(progress))
            }

            val response = l6.g(requestBuilder, client)
            val call = response.c()
            // Only a 2xx status writes the file; any other status reports an error.
            if(call.g().a in 200..299) {
                val byteReadChannel = l6.e_2.a(call)
                // Long.MAX_VALUE lets the copy run until the channel is exhausted.
                j2_2.B(byteReadChannel, z_2.W(file), Long.MAX_VALUE)
                send(DownloadResult.Idle)
            } else {
                send(DownloadResult.Error("File not downloaded"))
            }

        }catch (e: k2_2){
            // These two are checked ahead of IOException and reported as timeouts.
            e.printStackTrace()
            send(DownloadResult.Error("Connection timed out", e))
        }
        catch (e: a1_2){
            e.printStackTrace()
            send(DownloadResult.Error("Connection timed out", e))
        } catch (e: IOException){
            e.printStackTrace()
            send(DownloadResult.Error("No Internet Connection", e))
        }
        catch (e: Throwable){
            // Any other failure is reported without its cause.
            e.printStackTrace()
            send(DownloadResult.Error("Failed to connect"))
        } finally {
            // Closes the channel on every path so collectors of the flow complete.
            close()
        }
    }
}
