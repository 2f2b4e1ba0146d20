package br.com.mivitec.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** Favourites, the wake-up radio clock and push communications. */
@Composable
internal fun ToolsScreen(state: TvAppState) {
    val context = state.context
    val channels = state.channels.orEmpty()
    val favorites = channels.filter { it.alias in state.favorites }
    val stations = channels.filter { it.type == "radio" }.ifEmpty { channels }
    var clock by remember { mutableStateOf(TvRadioClock.read(context)) }
    val stationAlias = remember { mutableStateOf(clock?.stationAlias.orEmpty()) }
    var hour by remember { mutableIntStateOf(clock?.hour ?: 7) }
    var minute by remember { mutableIntStateOf(clock?.minute ?: 0) }
    var repeatDaily by remember { mutableStateOf(clock?.repeatDaily ?: true) }
    var pushEnabled by remember { mutableStateOf(TvPushManager.isEnabled(context)) }
    val station = ChannelItemContent(stations, stationAlias)
    val pushChannel = ToolsChannelItem(channels) { TvPushManager.setChannel(context, it.alias, state.language) }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item { Text(stringResource(R.string.tools_title), color = TranscendentalColors.Gold, fontSize = 20.sp) }
        item(content = ComposableSingletonsTvActivity.favoritesHeader)
        if (favorites.isEmpty()) {
            item(content = ComposableSingletonsTvActivity.favoritesEmptyItem)
        } else {
            item {
                val favorite = HomeChannelItem(favorites, state.selected, state.favorites, state::play)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) { items(favorites.size) { favorite(this, it) } }
            }
        }
        item(content = ComposableSingletonsTvActivity.radioClockHeader)
        item { Text(stringResource(R.string.radio_clock_select), color = TranscendentalColors.Creme) }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(
                    count = stations.size,
                    key = ChannelKeyLookup({ it.alias }, stations),
                    contentType = ChannelContentTypeLookup(NoContentType, stations),
                ) { index -> station(this, index) }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = { hour = (hour + 23) % 24 }, content = ComposableSingletonsTvActivity.hourMinusLabel)
                Button(onClick = { hour = (hour + 1) % 24 }, content = ComposableSingletonsTvActivity.hourPlusLabel)
                Text("%02d:%02d".format(hour, minute), color = TranscendentalColors.Creme, fontSize = 22.sp)
                Button(onClick = { minute = (minute + 59) % 60 }, content = ComposableSingletonsTvActivity.minuteMinusLabel)
                Button(onClick = { minute = (minute + 1) % 60 }, content = ComposableSingletonsTvActivity.minutePlusLabel)
                Button(onClick = { repeatDaily = !repeatDaily }) {
                    Text(stringResource(if (repeatDaily) R.string.repeat_daily else R.string.repeat_once))
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = {
                    stations.firstOrNull { it.alias == stationAlias.value }?.let {
                        TvRadioClock.schedule(context, it.alias, it.title, it.type, hour, minute, repeatDaily)
                    }
                    clock = TvRadioClock.read(context)
                }, content = ComposableSingletonsTvActivity.radioClockActivateLabel)
                Button(onClick = {
                    TvRadioClock.cancel(context)
                    clock = TvRadioClock.read(context)
                }, content = ComposableSingletonsTvActivity.radioClockDisableLabel)
                val active = clock?.takeIf { it.enabled }
                Text(
                    if (active != null) stringResource(R.string.radio_clock_active_status, active.stationTitle, active.hour, active.minute)
                    else stringResource(R.string.radio_clock_choose_station),
                    color = TranscendentalColors.Creme,
                )
            }
        }
        item(content = ComposableSingletonsTvActivity.communicationsHeader)
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(if (pushEnabled) R.string.communications_on else R.string.communications_off), color = TranscendentalColors.Creme)
                Button(onClick = {
                    pushEnabled = !pushEnabled
                    TvPushManager.setEnabled(context, pushEnabled)
                }) { Text(stringResource(if (pushEnabled) R.string.disable_communications else R.string.enable_communications)) }
            }
        }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(channels.size) { index -> pushChannel(this, index) }
            }
        }
        item { Text(TvPushDiagnostics.summary(context), color = TranscendentalColors.Creme, fontSize = 13.sp) }
    }
}
