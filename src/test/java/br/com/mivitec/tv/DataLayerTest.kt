/*
 * Calls TmceTvApi and TmceTvContentApi directly against TmceStubServer, which init starts before
 * any call. withData edits the JSON reply only while its block runs. This lets each case check how
 * parsing treats failure flags, missing sections, blank text and per-voter poll answers.
 */
package br.com.mivitec.tv

import br.com.mivitec.tv.data.TmceTvApi
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.stub.TmceStubServer
import java.util.UUID
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data layer against the TMCE stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    init { TmceStubServer.start() }
    private val api = TmceTvContentApi()

    @Test
    fun channelsRejectFailedReplies() {
        // Each lambda breaks the reply differently: status 500, success false or success null. All
        // three must raise IllegalStateException.
        listOf<JSONObject.() -> Unit>({ put("status", 500) }, { put("success", false) }, { put("success", JSONObject.NULL) }).forEach {
            withData(it) { assertThrows(IllegalStateException::class.java) { TmceTvApi().channels("pt") } }
        }
    }

    @Test
    fun channelsWithoutFeedsOrBlankText() {
        // Blank or empty strings read as null, and a channel with no feeds has no playable feed.
        val c = withData({ channel(0).remove("feeds"); channel(0).put("slogan", "  ").put("country_code", "") }) { TmceTvApi().channels("pt") }[0]
        assertEquals(listOf(null, null, null), listOf(c.slogan, c.countryCode, c.playableFeed()))
        assertTrue(c.feeds.isEmpty())
    }

    @Test
    fun schedule() {
        val a = "tv-transcendental"
        // Offsets 0 and 1 give the same schedule, and asking for 30 yields only 14 distinct dates.
        assertEquals(api.schedule(a, "pt", 1), api.schedule(a, "pt", 0))
        assertEquals(14, api.schedule(a, "pt", 30).programmes.map { it.startsAt.take(10) }.toSet().size)
        assertThrows(IllegalStateException::class.java) { api.schedule("nope", "pt") }
    }

    @Test
    fun networkInfoWithMissingSections() {
        val info = withData({ getJSONObject("application").apply { remove("contacts"); remove("social") } }) { api.networkInfo("pt") }
        assertEquals(listOf(null, null, null), listOf(info.generalEmail, info.phone, info.youtubeUrl))
        assertNotNull(info.aboutTitle)
    }

    @Test
    fun pollsKnowTheVoter() {
        // There are two fresh voter ids: a vote cast by one must show for that voter and not for
        // the other.
        val (me, other) = List(2) { UUID.randomUUID().toString() }
        assertEquals(11, api.vote(1, 11, null, "pt", me).selectedOptionId)
        fun chosen(voter: String) = api.polls(null, "pt", voter).first { it.id == 1 }.selectedOptionId
        assertEquals(11, chosen(me))
        assertNull(chosen(other))
    }
}
