/*
 * Downloads the channel catalogue for one language from the TMCE bootstrap resource and turns each
 * JSON channel into a Channel that holds its StreamFeed list. The single method opens one
 * HttpURLConnection, checks the status and the success flag, and only then parses the body. It
 * disconnects in the finally block even when parsing throws, so failures reach the caller as
 * exceptions. Optional text fields go through the stringOrNull extension declared next to
 * TmceTvContentApi.
 */
package br.com.mivitec.tv.data

import br.com.mivitec.tv.BuildConfig
import br.com.mivitec.tv.model.Channel
import br.com.mivitec.tv.model.StreamFeed
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class TmceTvApi {
    /**
     * Runs synchronously on the calling thread; a bad status, a false success flag or a missing
     * required key throws rather than returning an empty list.
     */
    fun channels(language: String): List<Channel> {
        // The language is URL-encoded, so "pt BR" becomes "pt+BR" instead of breaking the query
        // string.
        val endpoint = BuildConfig.TMCE_BASE_URL + "?option=com_transcendentalmedia&task=api.v1&resource=bootstrap&format=json&lang=" +
            URLEncoder.encode(language, Charsets.UTF_8.name())
        val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            connectTimeout = 10000
            readTimeout = 15000
            setRequestProperty("Accept", "application/json")
        }

        return try {
            val code = connection.responseCode
            // Any status outside 2xx fails before the body is read, so only success bodies reach
            // the JSON parser.
            if (code !in 200..299) {
                throw IllegalStateException("TMCE HTTP $code")
            }

            val body = connection.inputStream.bufferedReader().use { it.readText() }
            val root = JSONObject(body)
            if (!root.optBoolean("success")) {
                throw IllegalStateException("TMCE rejected bootstrap")
            }

            root.getJSONObject("data").getJSONArray("channels").let { channels ->
                List(channels.length()) { index ->
                    val item = channels.getJSONObject(index)
                    // A channel without a feeds array gets an empty feed list rather than failing;
                    // within a feed, a missing url throws, while primary and available default to
                    // false.
                    val feedsJson = item.optJSONArray("feeds")
                    val feeds = buildList {
                        if (feedsJson != null) {
                            repeat(feedsJson.length()) { feedIndex ->
                                val feed = feedsJson.getJSONObject(feedIndex)
                                add(
                                    StreamFeed(
                                        url = feed.getString("url"),
                                        type = feed.optString("type"),
                                        format = feed.stringOrNull("format"),
                                        primary = feed.optBoolean("primary"),
                                        available = feed.optBoolean("available")
                                    )
                                )
                            }
                        }
                    }

                    // id, title and alias are required and throw JSONException when absent; type
                    // and language fall back to "" through optString.
                    Channel(
                        id = item.getInt("id"),
                        title = item.getString("title"),
                        alias = item.getString("alias"),
                        type = item.optString("type"),
                        slogan = item.stringOrNull("slogan"),
                        imageUrl = item.stringOrNull("image"),
                        language = item.optString("language"),
                        countryCode = item.stringOrNull("country_code"),
                        feeds = feeds
                    )
                }
            }
        } finally {
            connection.disconnect()
        }
    }
}
