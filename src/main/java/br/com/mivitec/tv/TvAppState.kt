package br.com.mivitec.tv

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import br.com.mivitec.tv.data.stringOrNull
import br.com.mivitec.tv.model.Channel
import br.com.mivitec.tv.model.TvProgramme
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The screens of the app; the first seven are the menu. */
internal enum class TvScreen(val label: Int) {
    Home(R.string.channels_menu), Programming(R.string.programming_menu), Content(R.string.content_menu),
    Team(R.string.team_menu), Contacts(R.string.contacts_menu), About(R.string.about_menu), Tools(R.string.tools_menu),
    MyPrograms(R.string.my_programs_title), Alerts(R.string.alerts_short), Communicators(R.string.communicators_title),
    Polls(R.string.polls_title),
}

/** What the screens share: channels, the selection and its player, favourites and my programs. */
internal class TvAppState(val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val language = tvSystemLanguage()
    var screen by mutableStateOf(TvScreen.Home)
        private set
    var channels by mutableStateOf<List<Channel>?>(null)
    var channelsFailed by mutableStateOf(false)
    var channelsLoad by mutableIntStateOf(0)
    var selected by mutableStateOf<Channel?>(null)
        private set
    var favorites by mutableStateOf(prefs.getStringSet(FAVORITES, null).orEmpty().toSet())
        private set
    var myPrograms by mutableStateOf(readMyPrograms())
        private set
    val selectedMyProgram = mutableStateOf<TvProgramme?>(null)
    val myProgramFeedback = mutableStateOf<String?>(null)
    val playbackError = mutableStateOf(false)
    val playbackActive = mutableStateOf(false)
    val videoOpen = mutableStateOf(false)
    var isPlaying by mutableStateOf(false)
        private set
    var fullscreen by mutableStateOf(false)
    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        addListener(PlaybackListener(playbackError, playbackActive, videoOpen))
        addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                this@TvAppState.isPlaying = isPlaying
            }
        })
    }

    /** One stable id of this installation, sent as the poll voter. */
    val voter: String
        get() = prefs.getString(VOTER, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(VOTER, it).apply() }

    fun go(target: TvScreen) {
        screen = target
        selectedMyProgram.value = null
        myProgramFeedback.value = null
    }

    fun play(channel: Channel) {
        selected = channel
        val feed = channel.playableFeed()
        playbackError.value = feed == null
        playbackActive.value = feed != null
        videoOpen.value = feed != null && channel.type != "radio"
        if (feed == null) {
            player.stop()
            return
        }
        player.setMediaItem(MediaItem.fromUri(feed.url))
        player.prepare()
        player.play()
    }

    fun stop() {
        player.stop()
        selected = null
        playbackActive.value = false
        videoOpen.value = false
        fullscreen = false
    }

    fun toggleFavorite(channel: Channel) {
        favorites = if (channel.alias in favorites) favorites - channel.alias else favorites + channel.alias
        prefs.edit().putStringSet(FAVORITES, favorites).apply()
    }

    /** Adds the programme unless one with its id is there already; false then. */
    fun addMyProgram(programme: TvProgramme): Boolean {
        if (myPrograms.any { it.programId == programme.programId }) return false
        saveMyPrograms(myPrograms + programme)
        return true
    }

    fun removeMyProgram(programme: TvProgramme) {
        saveMyPrograms(myPrograms.filter { it.programId != programme.programId })
        selectedMyProgram.value = null
    }

    fun volume(direction: Int) {
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
    }

    /** Opens a link (ACTION_VIEW), a mailto: (ACTION_SENDTO) or a tel: (ACTION_DIAL) address. */
    fun open(action: String, uri: String) {
        runCatching { context.startActivity(Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    private fun saveMyPrograms(programmes: List<TvProgramme>) {
        myPrograms = programmes.sortedBy { it.title }
        prefs.edit().putStringSet(MY_PROGRAMS, programmes.map { programme ->
            JSONObject().put("program_id", programme.programId).put("title", programme.title)
                .put("presenter", programme.presenter).put("starts_at", programme.startsAt)
                .put("ends_at", programme.endsAt).toString()
        }.toSet()).apply()
    }

    private fun readMyPrograms(): List<TvProgramme> =
        prefs.getStringSet(MY_PROGRAMS, null).orEmpty().map { JSONObject(it) }.map {
            TvProgramme(it.getInt("program_id"), it.getString("title"), it.stringOrNull("presenter"), it.getString("starts_at"), it.getString("ends_at"))
        }.sortedBy { it.title }

    private companion object {
        const val PREFS = "transcendental_tv"
        const val FAVORITES = "favorite_channels"
        const val MY_PROGRAMS = "my_programs"
        const val VOTER = "poll_voter_id"
    }
}

/** The result of a background load: null while it runs. */
internal class Loaded<T>(val value: T?, val failed: Boolean)

@Composable
internal fun <T> rememberLoaded(vararg keys: Any?, load: suspend () -> T): Loaded<T>? {
    var result by remember(*keys) { mutableStateOf<Loaded<T>?>(null) }
    LaunchedEffect(*keys) {
        result = runCatching { withContext(Dispatchers.IO) { load() } }
            .fold({ Loaded(it, false) }, { Loaded(null, true) })
    }
    return result
}
