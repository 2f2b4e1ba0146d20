/*
 * Wraps the TMCE JSON API for several content areas, with each public method building a URL,
 * making one synchronous request through get or post, and mapping the "data" payload into model
 * objects. URLs come in two forms: endpoint targets the versioned resource API, while direct
 * targets the per-task actions used for polls and votes. Every request passes through connection,
 * which sets timeouts, the Accept header and the optional voter header, and through read. read
 * throws unless the status is 2xx and the body's success flag is true. Optional JSON fields are
 * read with the stringOrNull, intOrNull and doubleOrNull extensions at the end of the file.
 */
package br.com.mivitec.tv.data

import br.com.mivitec.tv.BuildConfig
import br.com.mivitec.tv.model.TvCommunicator
import br.com.mivitec.tv.model.TvNetworkInfo
import br.com.mivitec.tv.model.TvPoll
import br.com.mivitec.tv.model.TvPollOption
import br.com.mivitec.tv.model.TvProgramme
import br.com.mivitec.tv.model.TvSchedule
import java.io.BufferedReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class TmceTvContentApi {
    /**
     * Only the application object is read; missing institutional, about, contacts or social
     * sections become empty objects, so their fields come back null instead of throwing.
     */
    fun networkInfo(language: String): TvNetworkInfo {
        val data = get(endpoint("bootstrap", language)).getJSONObject("data")
        val app = data.getJSONObject("application")
        val institutional = app.optJSONObject("institutional") ?: JSONObject()
        val about = institutional.optJSONObject("about") ?: JSONObject()
        val contacts = app.optJSONObject("contacts") ?: JSONObject()
        val social = app.optJSONObject("social") ?: JSONObject()
        return TvNetworkInfo(
            officeText = institutional.stringOrNull("office_text"),
            homeUrl = institutional.stringOrNull("home_url"),
            aboutTitle = about.stringOrNull("title"),
            aboutText = about.stringOrNull("text"),
            generalEmail = contacts.stringOrNull("general_email"),
            productionEmail = contacts.stringOrNull("production_email"),
            pressEmail = contacts.stringOrNull("press_email"),
            commercialEmail = contacts.stringOrNull("commercial_email"),
            supportEmail = contacts.stringOrNull("support_email"),
            phone = contacts.stringOrNull("phone"),
            whatsappUrl = contacts.stringOrNull("whatsapp_url"),
            youtubeUrl = social.stringOrNull("youtube_url"),
            instagramUrl = social.stringOrNull("instagram_url"),
            facebookUrl = social.stringOrNull("facebook_url"),
            privacyUrl = app.stringOrNull("privacy_url"),
            termsUrl = app.stringOrNull("terms_url")
        )
    }

    fun schedule(alias: String, language: String, days: Int = 1): TvSchedule {
        // Clamped to 1..14, so days = 0 requests one day and days = 30 requests fourteen.
        val safeDays = days.coerceIn(1, 14)
        val data = get(endpoint("epg", language) + "&days=$safeDays&channel=${encode(alias)}")
            .getJSONObject("data")
        // An empty channels array throws with its own message; when several channels come back,
        // only the first is used.
        val channels = data.getJSONArray("channels").takeIf { it.length() > 0 }
            ?: throw IllegalStateException("Canal sem programação")
        val channelJson = channels.getJSONObject(0)
        val items = channelJson.getJSONArray("programmes")
        return TvSchedule(
            channelTitle = channelJson.getString("title"),
            programmes = List(items.length()) { index ->
                val item = items.getJSONObject(index)
                // startsAt and endsAt stay as the raw server strings; no date parsing happens
                // here.
                TvProgramme(
                    programId = item.getInt("program_id"),
                    title = item.getString("title"),
                    presenter = item.stringOrNull("presenter"),
                    startsAt = item.getString("starts_at"),
                    endsAt = item.getString("ends_at")
                )
            }
        )
    }

    fun communicators(alias: String, language: String): List<TvCommunicator> {
        val data = get(endpoint("communicators", language) + "&channel=${encode(alias)}").getJSONArray("data")
        return List(data.length()) { index -> communicator(data.getJSONObject(index)) }
    }

    fun team(language: String): List<TvCommunicator> {
        val data = get(endpoint("team", language)).getJSONArray("data")
        return List(data.length()) { index -> communicator(data.getJSONObject(index)) }
    }

    fun polls(alias: String?, language: String, voter: String): List<TvPoll> {
        // A null or blank alias sends no channel parameter; otherwise "&channel=" plus the encoded
        // alias is appended.
        val filter = alias?.takeIf { it.isNotBlank() }?.let { "&channel=${encode(it)}" }.orEmpty()
        // The voter goes out as the X-TMCE-Voter header, not in the URL.
        val data = get(direct("polls", language) + filter, voter).getJSONArray("data")
        return List(data.length()) { index -> poll(data.getJSONObject(index)) }
    }

    fun vote(pollId: Int, optionId: Int, alias: String?, language: String, voter: String): TvPoll {
        // Produces a body such as {"poll_id":3,"option_id":7}, with "channel" added only for a
        // non-blank alias; data.poll from the reply is mapped and returned.
        val payload = JSONObject().put("poll_id", pollId).put("option_id", optionId)
        alias?.takeIf { it.isNotBlank() }?.let { payload.put("channel", it) }
        val data = post(direct("vote", language), payload, voter).getJSONObject("data")
        return poll(data.getJSONObject("poll"))
    }

    private fun communicator(item: JSONObject): TvCommunicator {
        val programs = item.optJSONArray("programs")
        return TvCommunicator(
            id = item.getInt("id"),
            name = item.getString("name"),
            role = item.stringOrNull("role"),
            biography = item.stringOrNull("biography"),
            imageUrl = item.stringOrNull("image"),
            email = item.stringOrNull("email"),
            phone = item.stringOrNull("phone"),
            whatsappUrl = item.stringOrNull("whatsapp_url"),
            websiteUrl = item.stringOrNull("website_url"),
            youtubeUrl = item.stringOrNull("youtube_url"),
            instagramUrl = item.stringOrNull("instagram_url"),
            facebookUrl = item.stringOrNull("facebook_url"),
            programs = buildList {
                // Titles that are missing, null or blank become null and are removed by
                // filterNotNull.
                if (programs != null) {
                    repeat(programs.length()) { add(programs.getJSONObject(it).stringOrNull("title")) }
                }
            }.filterNotNull()
        )
    }

    private fun poll(item: JSONObject): TvPoll {
        val options = item.getJSONArray("options")
        return TvPoll(
            id = item.getInt("id"),
            question = item.getString("question"),
            description = item.stringOrNull("description"),
            open = item.optBoolean("open"),
            selectedOptionId = item.intOrNull("selected_option_id"),
            options = List(options.length()) { index ->
                val option = options.getJSONObject(index)
                TvPollOption(
                    id = option.getInt("id"),
                    title = option.getString("title"),
                    percentage = option.doubleOrNull("percentage")
                )
            }
        )
    }

    /**
     * endpoint uses task=api.v1 plus a resource parameter, while direct puts the action in the
     * task itself, for example task=api.vote; both add format=json and the encoded language.
     */
    private fun endpoint(resource: String, language: String): String =
        "${BuildConfig.TMCE_BASE_URL}?option=com_transcendentalmedia&task=api.v1&resource=$resource&format=json&lang=${encode(language)}"

    private fun direct(task: String, language: String): String =
        "${BuildConfig.TMCE_BASE_URL}?option=com_transcendentalmedia&task=api.$task&format=json&lang=${encode(language)}"

    private fun encode(value: String): String =
        URLEncoder.encode(value, Charsets.UTF_8.name())

    private fun get(url: String, voter: String? = null): JSONObject {
        val connection = connection(url, "GET", voter)
        return try {
            read(connection)
        } finally {
            connection.disconnect()
        }
    }

    private fun post(url: String, payload: JSONObject, voter: String?): JSONObject {
        val connection = connection(url, "POST", voter).apply {
            // doOutput has to be set before outputStream is requested, or HttpURLConnection
            // refuses to send a body.
            doOutput = true
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
        }
        return try {
            // The writer is closed before read, so the whole body is sent before the response code
            // is requested.
            OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { it.write(payload.toString()) }
            read(connection)
        } finally {
            connection.disconnect()
        }
    }

    private fun connection(url: String, method: String, voter: String?): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 10000
            readTimeout = 15000
            setRequestProperty("Accept", "application/json")
            // The header is added only for a non-null voter; an empty string would still be sent.
            voter?.let { setRequestProperty("X-TMCE-Voter", it) }
        }

    // Error responses carry a JSON body too, so the error stream is parsed before failing.
    private fun read(connection: HttpURLConnection): JSONObject {
        // errorStream can be null when there is no body; the chain below then falls back to an
        // empty JSONObject.
        val stream = if (connection.responseCode in 200..299) connection.inputStream else connection.errorStream
        val root = stream?.bufferedReader()?.use(BufferedReader::readText)?.let(::JSONObject) ?: JSONObject()
        // A 2xx reply with "success": false also throws, as does the empty fallback object; the
        // message carries only the status code.
        if (connection.responseCode !in 200..299 || !root.optBoolean("success")) {
            throw IllegalStateException("TMCE HTTP ${connection.responseCode}")
        }
        return root
    }
}

internal fun JSONObject.stringOrNull(name: String): String? {
    // isNull is true both for a missing key and for an explicit JSON null.
    if (isNull(name)) return null
    // Trimming means a whitespace-only value such as "  " also comes back as null.
    return optString(name).trim().ifEmpty { null }
}

internal fun JSONObject.intOrNull(name: String): Int? {
    if (isNull(name)) return null
    // optInt yields 0 when the present value cannot be read as a number.
    return optInt(name)
}

internal fun JSONObject.doubleOrNull(name: String): Double? {
    if (isNull(name)) return null
    // optDouble yields NaN for a present but non-numeric value, so such a percentage becomes NaN
    // rather than null.
    return optDouble(name)
}
