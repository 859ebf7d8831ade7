// Stand-in for the app's own backend, which can't be had here. It answers the HTTP contract the
// client code implies: the JSON API under /api/{app}/ and the test assets under /assets/. Data
// comes from stubs/server/data/ and can be changed by tests at run time.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.RandomAccessFile
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Endpoints (only the GIF takes query parameters; JSON answers are arrays except for feedback):
 * - GET  /api/{app}/schedules/{year}     schedules whose "year" is year..year+2
 * - GET  /api/{app}/tests/types/{type}   tests whose "type" equals {type}
 * - GET  /api/{app}/vocabularies         all vocabularies
 * - POST /api/{app}/feedback             keeps the raw body, answers 200 `{}`
 * - GET  /assets/{type}/{code}.zip       data/assets/{type}/{code}/ zipped on the fly, entries
 *                                        under "{code}/", encrypted with [zipPassword]
 * - GET  /assets/{type}/{code}/{file}    the raw file (Range requests supported, for the player)
 * - GET  /giffile.action?fileName=...    the stroke-order placeholder data/stroke.gif for any
 *                                        character; 404 without fileName
 *
 * {app} must equal [app]; any other path is 404, a known path with another method 405. Folder
 * names under assets/ are matched ignoring case (the app asks for "{type}/{code}" lowercased).
 * Listens on 127.0.0.1 only.
 */
class BackendServer(
    port: Int = 8765,
    val dataDir: File = File("stubs/server/data"),
    val zipPassword: String = ServerSettings.load().assetPwd,
    val app: String = ServerSettings.load().app,
) {
    private val requestedPort = port

    /** Schedules as served (dates already resolved to "yyyy-MM-dd", "year" set). */
    @Volatile var schedules: MutableList<JsonObject> = CopyOnWriteArrayList(loadSchedules())

    /** Tests of every type; GET tests/types/{type} filters on "type". */
    @Volatile var tests: MutableList<JsonObject> = CopyOnWriteArrayList(loadObjects("tests.json"))

    /** The whole vocabulary catalogue. */
    @Volatile var vocabularies: MutableList<JsonObject> = CopyOnWriteArrayList(loadObjects("vocabularies.json"))

    /** When set, every /api request is answered with this status (error-path tests). */
    @Volatile var failWith: Int? = null

    private val feedbackBodies = CopyOnWriteArrayList<String>()
    private val requestLog = CopyOnWriteArrayList<String>()

    /** Raw JSON bodies of the feedback POSTs received so far (a snapshot). */
    val feedback: List<String> get() = feedbackBodies.toList()

    /** "METHOD /path[?query]" of every request received so far (a snapshot), e.g. to check caching. */
    val requests: List<String> get() = requestLog.toList()

    @Volatile private var server: HttpServer? = null
    @Volatile private var executor: ExecutorService? = null

    /** The port actually listened on (differs from the constructor's when that was 0). */
    val boundPort: Int get() = server?.address?.port ?: requestedPort

    /** "http://127.0.0.1:{boundPort}". */
    val baseUrl: String get() = "http://127.0.0.1:$boundPort"

    @Synchronized
    fun start(): BackendServer {
        check(server == null) { "already started" }
        val threads = AtomicInteger()
        val pool = Executors.newCachedThreadPool { r ->
            Thread(r, "stub-backend-${threads.incrementAndGet()}").apply { isDaemon = true }
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = pool
        http.start()
        executor = pool
        server = http
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---------------------------------------------------------------- data files

    private fun loadObjects(name: String): List<JsonObject> {
        val file = File(dataDir, name)
        require(file.isFile) { "stub data file missing: ${file.absolutePath}" }
        return Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }
    }

    private fun loadSchedules(): List<JsonObject> = loadObjects("schedules.json").map { resolveSchedule(it) }

    // ---------------------------------------------------------------- dispatch

    private fun handle(exchange: HttpExchange) {
        try {
            val method = exchange.requestMethod.uppercase()
            val path = exchange.requestURI.path ?: "/"
            requestLog.add("$method $path" + (exchange.requestURI.rawQuery?.let { "?$it" } ?: ""))
            val segments = path.split('/').filter { it.isNotEmpty() }
            when (segments.firstOrNull()) {
                "api" -> api(exchange, method, segments.drop(1))
                "assets" -> assets(exchange, method, segments.drop(1))
                "giffile.action" -> strokeGif(exchange, method)
                else -> sendText(exchange, 404, "Not Found")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { sendText(exchange, 500, "Internal Server Error: $e") }
        } finally {
            exchange.close()
        }
    }

    private fun api(exchange: HttpExchange, method: String, segments: List<String>) {
        val body = exchange.requestBody.use { it.readBytes() }
        failWith?.let { status ->
            sendJson(exchange, status, """{"error":$status,"message":"stub failure"}""")
            return
        }
        if (segments.firstOrNull() != app) return sendText(exchange, 404, "Not Found")
        val rest = segments.drop(1)
        when {
            rest.size == 2 && rest[0] == "schedules" && rest[1].toIntOrNull() != null -> {
                if (!isGet(method)) return notAllowed(exchange, "GET")
                val year = rest[1].toInt()
                val list = schedules.toList().map { resolveSchedule(it) }
                    .filter { (it["year"] as? JsonPrimitive)?.intOrNull in year..year + 2 }
                sendJson(exchange, 200, JsonArray(list).toString())
            }
            rest.size == 3 && rest[0] == "tests" && rest[1] == "types" -> {
                if (!isGet(method)) return notAllowed(exchange, "GET")
                val list = tests.toList().filter { (it["type"] as? JsonPrimitive)?.contentOrNull == rest[2] }
                sendJson(exchange, 200, JsonArray(list).toString())
            }
            rest == listOf("vocabularies") -> {
                if (!isGet(method)) return notAllowed(exchange, "GET")
                sendJson(exchange, 200, JsonArray(vocabularies.toList()).toString())
            }
            rest == listOf("feedback") -> {
                if (method != "POST") return notAllowed(exchange, "POST")
                feedbackBodies.add(body.toString(Charsets.UTF_8))
                sendJson(exchange, 200, "{}")
            }
            else -> sendText(exchange, 404, "Not Found")
        }
    }

    private fun assets(exchange: HttpExchange, method: String, segments: List<String>) {
        val root = File(dataDir, "assets")
        if (segments.size == 2 && segments[1].length > 4 && segments[1].endsWith(".zip", ignoreCase = true)) {
            if (!isGet(method)) return notAllowed(exchange, "GET")
            val code = segments[1].dropLast(4)
            val folder = child(root, segments[0])?.let { child(it, code) }
                ?.takeIf { it.isDirectory } ?: return sendText(exchange, 404, "Not Found")
            val zip = AssetZip.build(folder, code, zipPassword)
            return send(exchange, 200, "application/zip", zip)
        }
        if (segments.size >= 3) {
            if (!isGet(method)) return notAllowed(exchange, "GET")
            var file: File? = root
            for (segment in segments) file = file?.let { child(it, segment) }
            if (file == null || !file.isFile) return sendText(exchange, 404, "Not Found")
            return sendFile(exchange, file)
        }
        sendText(exchange, 404, "Not Found")
    }

    private fun strokeGif(exchange: HttpExchange, method: String) {
        if (!isGet(method)) return notAllowed(exchange, "GET")
        val query = exchange.requestURI.rawQuery.orEmpty().split('&')
        if (query.none { it.startsWith("fileName=") && it.length > "fileName=".length }) {
            return sendText(exchange, 404, "Not Found")
        }
        sendFile(exchange, File(dataDir, "stroke.gif"))
    }

    /** The entry of [dir] named [name], exactly or else ignoring case; never ".", ".." or hidden. */
    private fun child(dir: File, name: String): File? {
        if (name.isEmpty() || name.startsWith(".") || name.contains('/') || name.contains('\\')) return null
        val exact = File(dir, name)
        if (exact.exists()) return exact
        return dir.listFiles()?.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }

    // ---------------------------------------------------------------- responses

    private fun isGet(method: String) = method == "GET" || method == "HEAD"

    private fun notAllowed(exchange: HttpExchange, allow: String) {
        exchange.responseHeaders.set("Allow", if (allow == "GET") "GET, HEAD" else allow)
        sendText(exchange, 405, "Method Not Allowed")
    }

    private fun sendText(exchange: HttpExchange, status: Int, text: String) =
        send(exchange, status, "text/plain; charset=utf-8", text.toByteArray())

    private fun sendJson(exchange: HttpExchange, status: Int, json: String) =
        send(exchange, status, "application/json; charset=utf-8", json.toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        val noBody = status in 100..199 || status == 204 || status == 304
        if (!noBody) exchange.responseHeaders.set("Content-Type", contentType)
        if (noBody || exchange.requestMethod.equals("HEAD", ignoreCase = true)) {
            if (!noBody) exchange.responseHeaders.set("Content-Length", bytes.size.toString())
            exchange.sendResponseHeaders(status, -1)
            return
        }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    /** Streams [file], honouring a single "Range: bytes=a-b" request header. */
    private fun sendFile(exchange: HttpExchange, file: File) {
        val length = file.length()
        val headers = exchange.responseHeaders
        headers.set("Content-Type", contentTypeOf(file.name))
        headers.set("Accept-Ranges", "bytes")
        var start = 0L
        var end = length - 1
        var status = 200
        val range = exchange.requestHeaders.getFirst("Range")?.trim()
        val match = range?.let { Regex("""^bytes=(\d*)-(\d*)$""").matchEntire(it) }
        if (match != null && length > 0) {
            val (from, to) = match.destructured
            when {
                from.isEmpty() && to.isNotEmpty() -> start = maxOf(0L, length - to.toLong())
                from.isNotEmpty() -> {
                    start = from.toLong()
                    if (to.isNotEmpty()) end = minOf(end, to.toLong())
                }
            }
            if (from.isEmpty() && to.isEmpty() || start > end) {
                headers.set("Content-Range", "bytes */$length")
                return send(exchange, 416, "text/plain; charset=utf-8", ByteArray(0))
            }
            status = 206
            headers.set("Content-Range", "bytes $start-$end/$length")
        }
        val count = if (length == 0L) 0L else end - start + 1
        if (exchange.requestMethod.equals("HEAD", ignoreCase = true) || count == 0L) {
            headers.set("Content-Length", count.toString())
            exchange.sendResponseHeaders(status, -1)
            return
        }
        exchange.sendResponseHeaders(status, count)
        RandomAccessFile(file, "r").use { raf ->
            raf.seek(start)
            exchange.responseBody.use { out ->
                val buffer = ByteArray(16 * 1024)
                var left = count
                while (left > 0) {
                    val n = raf.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (n < 0) break
                    out.write(buffer, 0, n)
                    left -= n
                }
            }
        }
    }

    companion object {
        val DATE_FIELDS = listOf(
            "test_start_date", "test_end_date", "register_start_date", "register_end_date", "result_date",
        )
        private val RELATIVE_DAYS = Regex("""^[+-]\d+$""")

        /**
         * Turns relative dates ("+30", "-1": days from [today]) into "yyyy-MM-dd" and, when "year"
         * is absent or 0, sets it from the test start date. Absolute dates are left alone, so this
         * can be applied again safely.
         */
        fun resolveSchedule(schedule: JsonObject, today: LocalDate = LocalDate.now()): JsonObject {
            val fields = schedule.toMutableMap()
            for (name in DATE_FIELDS) {
                val value = (fields[name] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: continue
                if (RELATIVE_DAYS.matches(value)) {
                    fields[name] = JsonPrimitive(today.plusDays(value.toLong()).toString())
                }
            }
            val year = (fields["year"] as? JsonPrimitive)?.intOrNull ?: 0
            if (year == 0) {
                val start = (fields["test_start_date"] as? JsonPrimitive)?.contentOrNull
                    ?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
                if (start != null) fields["year"] = JsonPrimitive(start.year)
            }
            return JsonObject(fields)
        }

        fun contentTypeOf(name: String): String = when (name.substringAfterLast('.', "").lowercase()) {
            "mp3" -> "audio/mpeg"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "json" -> "application/json; charset=utf-8"
            "zip" -> "application/zip"
            else -> "application/octet-stream"
        }

        /** Parses one JSON object, for tests that add data at run time. */
        fun jsonObject(text: String): JsonObject = Json.parseToJsonElement(text).jsonObject
    }
}
