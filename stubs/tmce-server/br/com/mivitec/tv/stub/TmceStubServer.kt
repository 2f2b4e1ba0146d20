// Stands in for the site's TMCE JSON API (com_transcendentalmedia) in tests: a small HTTP server on
// 127.0.0.1, at the port of the `tmce.base.url` system property (default http://127.0.0.1:18765/br/).
// Start it with `TmceStubServer.start()` (idempotent, returns the base url) before the app's clients
// call BuildConfig.TMCE_BASE_URL. Every answer is computed from the request and from the JSON data
// file named by the `tmce.data` system property (default stubs/tmce-server/tmce-data.json), re-read
// on each request, so a test can point the property at a smaller file of its own:
//  - top-level "status": <number>  → every JSON reply uses that HTTP status;
//  - top-level "success": false    → bootstrap replies success:false; "success": null → leaves it out.
// Answers (query parameter `task`, and `resource` for task=api.v1):
//  api.v1 bootstrap      {success, data:{channels:[... feeds ...], application:{...}}}
//  api.v1 epg            days (1..14), channel (alias; blank = all): daily "HH:mm" start/end of each
//                        programme laid on each day from today (JVM time zone), plus the next day's up
//                        to 12 h ahead so something is always to come; program_id + 10000 × day index
//  api.v1 communicators  channel=alias → that channel's people;  api.v1 team → people with team:true
//  api.polls             channel=alias → its polls, none → general polls; header X-TMCE-Voter
//  api.vote              POST {poll_id, option_id, channel?} + X-TMCE-Voter; one vote per voter and poll
//  api.pushregister / api.pushunregister   POST {installation_id, ...}, kept in memory and printed
//  GET /media/<file>     files of stubs/tmce-server/media/;   anything else → 404 {success:false}
// Votes and push registrations live in memory for the life of the process. Tests read the
// registrations with `TmceStubServer.registrations()` (asked of the running server over HTTP at
// /__stub/registrations, so it also works when another class loader of the JVM started the server).
package br.com.mivitec.tv.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

object TmceStubServer {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:18765/br/"
    private const val DEFAULT_DATA = "stubs/tmce-server/tmce-data.json"
    private const val REGISTRATIONS_PATH = "/__stub/registrations"
    private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private var server: HttpServer? = null
    private val votes = ConcurrentHashMap<Pair<Int, String>, Int>() // (poll id, voter) → option id
    private val pushes = ConcurrentHashMap<String, String>() // installation_id → registration JSON

    private val baseUrl: String
        get() = System.getProperty("tmce.base.url", DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }
    private val port: Int get() = URL(baseUrl).port.takeIf { it > 0 } ?: 80
    private val origin: String get() = "http://127.0.0.1:$port"

    @Synchronized
    fun start(): String {
        if (server == null) {
            try {
                server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                    createContext("/") { exchange ->
                        try {
                            handle(exchange)
                        } catch (e: Exception) {
                            runCatching { send(exchange, 500, fail("stub error: $e")) }
                        } finally {
                            exchange.close()
                        }
                    }
                    executor = Executors.newCachedThreadPool { Thread(it, "tmce-stub").apply { isDaemon = true } }
                    start()
                }
            } catch (e: IOException) {
                // Port already bound: another Robolectric sandbox class loader of this JVM (or an
                // earlier run) is serving it. Treat it as running.
            }
        }
        return baseUrl
    }

    /** A copy of the push registrations currently held by the running server, by installation_id. */
    fun registrations(): Map<String, JSONObject> {
        start()
        val connection = URL(origin + REGISTRATIONS_PATH).openConnection() as HttpURLConnection
        try {
            val root = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            val result = LinkedHashMap<String, JSONObject>()
            root.keys().forEach { result[it] = root.getJSONObject(it) }
            return result
        } finally {
            connection.disconnect()
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/media/")) return serveMedia(exchange, path.removePrefix("/media/"))
        if (path == REGISTRATIONS_PATH) {
            return send(exchange, 200, JSONObject().apply { pushes.forEach { (id, json) -> put(id, JSONObject(json)) } })
        }
        val data = try {
            JSONObject(File(System.getProperty("tmce.data", DEFAULT_DATA)).readText())
        } catch (e: Exception) {
            return send(exchange, 500, fail("data file: $e"))
        }
        val query = parseQuery(exchange.requestURI.rawQuery)
        val onApiPath = path.trimEnd('/') == URL(baseUrl).path.trimEnd('/')
        val (code, body) = if (!onApiPath) 404 to fail("not found") else when (query["task"]) {
            "api.v1" -> when (query["resource"]) {
                "bootstrap" -> 200 to bootstrap(data)
                "epg" -> 200 to ok(JSONObject().put("channels", epg(data, query)))
                "communicators" -> 200 to ok(communicators(data, query["channel"].orEmpty().trim()))
                "team" -> 200 to ok(JSONArray(people(data).filter { it.optBoolean("team") }.map(::person)))
                else -> 404 to fail("unknown resource")
            }
            "api.polls" -> 200 to ok(JSONArray(polls(data, query["channel"]).map { poll(it, voter(exchange)) }))
            "api.vote" -> vote(exchange, data)
            "api.pushregister", "api.pushunregister" -> push(exchange, query["task"]!!.removePrefix("api.push"))
            else -> 404 to fail("unknown task")
        }
        val forced = if (data.has("status") && !data.isNull("status")) data.optInt("status", code) else code
        if (forced !in 200..299 && body.has("success")) body.put("success", false)
        send(exchange, forced, body)
    }

    private fun bootstrap(data: JSONObject): JSONObject {
        val root = JSONObject()
        when {
            !data.has("success") -> root.put("success", true)
            !data.isNull("success") -> root.put("success", data.get("success"))
        }
        val channels = JSONArray()
        data.array("channels").objects().forEach { source ->
            val channel = JSONObject(source.toString())
            channel.remove("programmes")
            channel.absolutize("image")
            channel.optJSONArray("feeds")?.objects()?.forEach { it.absolutize("url") }
            channels.put(channel)
        }
        val application = data.optJSONObject("application") ?: JSONObject()
        return root.put("data", JSONObject().put("channels", channels).put("application", application))
    }

    private fun epg(data: JSONObject, query: Map<String, String>): JSONArray {
        val days = (query["days"]?.trim()?.toIntOrNull() ?: 1).coerceIn(1, 14)
        val alias = query["channel"].orEmpty().trim()
        val now = LocalDateTime.now()
        val today = now.toLocalDate()
        val until = maxOf(today.plusDays(days.toLong()).atStartOfDay(), now.plusHours(12))
        val result = JSONArray()
        for (channel in data.array("channels").objects()) {
            if (alias.isNotEmpty() && channel.optString("alias") != alias) continue
            val daily = channel.array("programmes").objects().sortedBy { it.getString("start") }
            val programmes = JSONArray()
            for (day in 0..days) {
                val date = today.plusDays(day.toLong())
                for (item in daily) {
                    val start = date.atTime(LocalTime.parse(item.getString("start")))
                    if (!start.isBefore(until)) continue
                    var end = date.atTime(LocalTime.parse(item.getString("end")))
                    if (!end.isAfter(start)) end = end.plusDays(1) // "00:00" ends at midnight
                    programmes.put(
                        JSONObject()
                            .put("program_id", item.getInt("program_id") + 10000 * day)
                            .put("title", item.getString("title"))
                            .put("presenter", item.opt("presenter"))
                            .put("starts_at", start.format(STAMP))
                            .put("ends_at", end.format(STAMP))
                    )
                }
            }
            result.put(
                JSONObject().put("alias", channel.optString("alias")).put("title", channel.optString("title"))
                    .put("programmes", programmes)
            )
        }
        return result
    }

    private fun people(data: JSONObject): List<JSONObject> = data.array("people").objects()

    private fun person(source: JSONObject): JSONObject = JSONObject(source.toString()).apply {
        remove("channels")
        remove("team")
        absolutize("image")
    }

    private fun communicators(data: JSONObject, alias: String): JSONArray = JSONArray(
        people(data).filter { person ->
            val channels = person.array("channels").let { array -> List(array.length()) { array.optString(it) } }
            if (alias.isEmpty()) channels.isNotEmpty() else alias in channels
        }.map(::person)
    )

    private fun polls(data: JSONObject, channel: String?): List<JSONObject> {
        val alias = channel.orEmpty().trim()
        return data.array("polls").objects().filter { poll ->
            (if (poll.isNull("channel")) "" else poll.optString("channel").trim()) == alias
        }
    }

    private fun poll(source: JSONObject, voter: String?): JSONObject {
        val id = source.getInt("id")
        val options = source.array("options").objects()
        val counts = options.map { option ->
            option.optInt("votes") + votes.count { (key, chosen) -> key.first == id && chosen == option.getInt("id") }
        }
        val total = counts.sum()
        val optionsJson = JSONArray()
        options.forEachIndexed { index, option ->
            val percentage = if (total == 0) 0.0 else Math.round(1000.0 * counts[index] / total) / 10.0
            optionsJson.put(JSONObject().put("id", option.getInt("id")).put("title", option.getString("title")).put("percentage", percentage))
        }
        return JSONObject()
            .put("id", id)
            .put("channel", source.opt("channel"))
            .put("question", source.getString("question"))
            .put("description", source.opt("description"))
            .put("open", source.optBoolean("open", true))
            .put("selected_option_id", voter?.let { votes[id to it] } ?: JSONObject.NULL)
            .put("options", optionsJson)
    }

    private fun vote(exchange: HttpExchange, data: JSONObject): Pair<Int, JSONObject> {
        if (exchange.requestMethod != "POST") return 405 to fail("Use POST")
        val body = readBody(exchange) ?: return 400 to fail("Corpo JSON inválido")
        val voter = voter(exchange) ?: return 400 to fail("Eleitor não identificado")
        val poll = data.array("polls").objects().firstOrNull { it.optInt("id", -1) == body.optInt("poll_id", -1) }
            ?: return 404 to fail("Enquete não encontrada")
        val optionId = body.optInt("option_id", -1)
        if (poll.array("options").objects().none { it.optInt("id", -1) == optionId }) return 400 to fail("Opção inválida")
        if (!poll.optBoolean("open", true)) return 409 to fail("Enquete encerrada")
        if (votes.putIfAbsent(poll.getInt("id") to voter, optionId) != null) return 409 to fail("Voto já registrado")
        return 200 to ok(JSONObject().put("poll", poll(poll, voter)))
    }

    private fun push(exchange: HttpExchange, action: String): Pair<Int, JSONObject> {
        if (exchange.requestMethod != "POST") return 405 to fail("Use POST")
        val body = readBody(exchange) ?: return 400 to fail("Corpo JSON inválido")
        val id = body.optString("installation_id").trim()
        if (id.isEmpty() || body.isNull("installation_id")) return 400 to fail("installation_id obrigatório")
        if (action == "register") pushes[id] = body.toString() else pushes.remove(id)
        println("TMCE push $action $body")
        return 200 to JSONObject().put("success", true)
    }

    private fun serveMedia(exchange: HttpExchange, name: String) {
        val dir = File("stubs/tmce-server/media").takeIf { it.isDirectory }
            ?: File(System.getProperty("tmce.data", DEFAULT_DATA)).absoluteFile.parentFile.resolve("media")
        val file = File(dir, name)
        if (name.isEmpty() || '/' in name || ".." in name || !file.isFile) return send(exchange, 404, fail("not found"))
        val type = when (file.extension.lowercase()) {
            "wav" -> "audio/wav"
            "mp3" -> "audio/mpeg"
            "mp4" -> "video/mp4"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.set("Content-Type", type)
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.set("Content-Length", file.length().toString())
            return exchange.sendResponseHeaders(200, -1)
        }
        exchange.sendResponseHeaders(200, file.length())
        exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
    }

    private fun send(exchange: HttpExchange, code: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        if (exchange.requestMethod == "HEAD") return exchange.sendResponseHeaders(code, -1)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun ok(data: Any): JSONObject = JSONObject().put("success", true).put("data", data)

    private fun fail(message: String): JSONObject = JSONObject().put("success", false).put("message", message)

    private fun voter(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("X-TMCE-Voter")?.trim()?.takeIf { it.isNotEmpty() }

    private fun readBody(exchange: HttpExchange): JSONObject? =
        runCatching { JSONObject(exchange.requestBody.bufferedReader(Charsets.UTF_8).use { it.readText() }) }.getOrNull()

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val (key, value) = pair.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun JSONObject.array(name: String): JSONArray = optJSONArray(name) ?: JSONArray()

    private fun JSONArray.objects(): List<JSONObject> = List(length()) { optJSONObject(it) }.filterNotNull()

    private fun JSONObject.absolutize(name: String) {
        val value = if (isNull(name)) return else optString(name)
        if (value.startsWith("/") && !value.startsWith("//")) put(name, origin + value)
    }
}
