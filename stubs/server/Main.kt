// Stand-in for the app's own backend, which can't be had here. Manual start, from the repository
// root: java -cp <compiled stubs + kotlin-stdlib + kotlinx-serialization-json + zip4j> stubs.server.MainKt [port] [dataDir]
package stubs.server

import java.io.File
import java.util.concurrent.CountDownLatch

/** Starts the stub backend on the settings' port (or args[0]) and blocks until the JVM is stopped. */
fun main(args: Array<String>) {
    val settings = ServerSettings.load()
    val port = args.getOrNull(0)?.toInt() ?: settings.port
    val dataDir = File(args.getOrNull(1) ?: "stubs/server/data")
    val server = BackendServer(port, dataDir, settings.assetPwd, settings.app).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stub backend for \"${settings.app}\" on ${server.baseUrl} (api ${server.baseUrl}/api, assets ${server.baseUrl}/assets), data ${dataDir.absolutePath}")
    CountDownLatch(1).await()
}
