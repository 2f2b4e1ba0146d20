package br.com.mivitec.tv

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import br.com.mivitec.tv.data.TmceTvContentApi
import br.com.mivitec.tv.model.Channel
import br.com.mivitec.tv.model.TvProgramme

private fun TvProgramme.key(): String = "$programId@$startsAt"

/** The selected channel's programming, or with [alerts] only its coming programmes. */
@Composable
internal fun ProgrammingScreen(state: TvAppState, alerts: Boolean) {
    val channel = state.selected
    if (channel == null) {
        Text(stringResource(R.string.select_channel_first), color = TranscendentalColors.Creme)
        return
    }
    var reload by remember { mutableIntStateOf(0) }
    val schedule = rememberLoaded(channel.alias, reload) { TmceTvContentApi().schedule(channel.alias, state.language, 2) }
    val chosen = remember(channel.alias, alerts) { mutableStateOf<TvProgramme?>(null) }
    val feedback = remember(channel.alias, alerts) { mutableStateOf<String?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        val title = stringResource(if (alerts) R.string.alerts_short else R.string.programming_title)
        Text("$title · ${channel.title}", color = TranscendentalColors.Gold, fontSize = 20.sp)
        val programme = chosen.value
        when {
            schedule == null -> Text(stringResource(R.string.loading_content), color = TranscendentalColors.Creme)
            schedule.failed -> Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.load_error), color = TranscendentalColors.Creme)
                Button(onClick = { reload++ }, content = ComposableSingletonsTvActivity.loadErrorTryAgainLabel)
            }
            programme != null -> ProgrammeActions(
                state, programme, channel.title, feedback, remove = false,
                back = if (alerts) ComposableSingletonsTvActivity.alertsBackLabel else ComposableSingletonsTvActivity.programmingBackLabel,
            ) { chosen.value = null }
            else -> {
                val all = schedule.value!!.programmes
                val now = System.currentTimeMillis()
                val items = all.filter {
                    if (alerts) (TvProgrammeReminder.programmeStartMillis(it.startsAt) ?: 0L) > now
                    else (TvProgrammeReminder.programmeStartMillis(it.endsAt) ?: Long.MAX_VALUE) > now
                }
                when {
                    all.isEmpty() -> Text(stringResource(R.string.schedule_empty), color = TranscendentalColors.Creme)
                    items.isEmpty() -> Text(stringResource(R.string.no_future_programs), color = TranscendentalColors.Creme)
                    alerts -> {
                        val content = AlertItemContent(items, chosen, feedback)
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(
                                count = items.size,
                                key = AlertItemKey({ it.key() }, items),
                                contentType = AlertItemContentType(AlertItemNoContentType, items),
                            ) { index -> with(content) { invoke(index) } }
                        }
                    }
                    else -> {
                        val content = ProgrammingItemContent(items, chosen, feedback)
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(
                                count = items.size,
                                key = ProgrammingItemsKeyAdapter({ (it as TvProgramme).key() }, items),
                                contentType = ProgrammingItemsContentTypeAdapter(ProgrammingItemsNoContentType, items),
                            ) { index ->
                                val start = TvProgrammeReminder.programmeStartMillis(items[index].startsAt) ?: Long.MAX_VALUE
                                if (start <= now) Text(stringResource(R.string.on_air), color = TranscendentalColors.Gold, fontSize = 14.sp)
                                content(this, index)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The programmes on the channels, to choose and add to my programs. */
@Composable
internal fun ContentScreen(state: TvAppState) {
    val channels = state.channels.orEmpty()
    var reload by remember { mutableIntStateOf(0) }
    val content = rememberLoaded(channels, reload) {
        val schedules = channels.map { channel ->
            runCatching { channel to TmceTvContentApi().schedule(channel.alias, state.language, 1) }
        }
        if (schedules.isNotEmpty() && schedules.all { it.isFailure }) schedules.first().getOrThrow()
        schedules.mapNotNull { it.getOrNull() }.flatMap { (channel, schedule) ->
            schedule.programmes.distinctBy { it.programId }.map { Triple(it, channel, schedule.channelTitle) }
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.content_title), color = TranscendentalColors.Gold, fontSize = 20.sp)
        val programme = state.selectedMyProgram.value
        when {
            content == null -> Text(stringResource(R.string.loading_content), color = TranscendentalColors.Creme)
            content.failed -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(stringResource(R.string.content_error), color = TranscendentalColors.Gold)
                Text(stringResource(R.string.content_unavailable_message), color = TranscendentalColors.Creme)
                Button(onClick = { reload++ }, content = ComposableSingletonsTvActivity.contentErrorTryAgainLabel)
            }
            programme != null -> {
                val station = content.value!!.firstOrNull { it.first == programme }?.second?.title.orEmpty()
                ProgrammeActions(state, programme, station, state.myProgramFeedback, remove = false, back = ComposableSingletonsTvActivity.contentBackLabel) {
                    state.selectedMyProgram.value = null
                }
            }
            else -> {
                val items: List<Triple<TvProgramme?, Channel, *>> = content.value!!
                Text(stringResource(R.string.content_choose), color = TranscendentalColors.Creme)
                Text(stringResource(R.string.choose_program_to_add), color = TranscendentalColors.Creme, fontSize = 14.sp)
                val item = ContentScreenItemContent(items, state.selectedMyProgram, state.myProgramFeedback)
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(items.size) { index -> item(this, index) }
                }
            }
        }
    }
}

/** My programs, kept on the device. */
@Composable
internal fun MyProgramsScreen(state: TvAppState) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.my_programs_title), color = TranscendentalColors.Gold, fontSize = 20.sp)
            Button(onClick = { state.go(TvScreen.Content) }, content = ComposableSingletonsTvActivity.browseProgramsLabel)
        }
        val list = state.myPrograms
        val programme = state.selectedMyProgram.value
        when {
            programme != null -> ProgrammeActions(
                state, programme, stringResource(R.string.app_name), state.myProgramFeedback, remove = true,
                back = ComposableSingletonsTvActivity.myProgramsBackLabel,
            ) { state.selectedMyProgram.value = null }
            list.isEmpty() -> Text(stringResource(R.string.my_programs_empty), color = TranscendentalColors.Creme)
            else -> {
                val item = ProgrammeItem(list, state.selectedMyProgram, state.myProgramFeedback, list.map { it.programId.toString() }.toSet())
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(
                        count = list.size,
                        key = ProgrammeKey({ it.programId }, list),
                        contentType = ProgrammeContentType(ProgrammeNoContentType, list),
                    ) { index -> item(this, index) }
                }
            }
        }
    }
}

/** Reminders for a chosen programme, and adding it to (or removing it from) my programs. */
@Composable
private fun ProgrammeActions(
    state: TvAppState,
    programme: TvProgramme,
    station: String,
    feedback: MutableState<String?>,
    remove: Boolean,
    back: @Composable RowScope.() -> Unit,
    onBack: () -> Unit,
) {
    val context = state.context
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.selected_program, programme.title), color = TranscendentalColors.Creme, fontSize = 18.sp)
        Text(
            stringResource(R.string.programme_time_title, programmeTime(programme.startsAt), programmeTime(programme.endsAt), station),
            color = TranscendentalColors.Creme,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(5, 15, 30).forEach { minutes ->
                Button(onClick = {
                    val scheduled = TvProgrammeReminder.schedule(context, programme, minutes, station, state.language)
                    feedback.value = context.getString(if (scheduled) R.string.reminder_scheduled else R.string.reminder_not_scheduled)
                }) { Text(stringResource(R.string.remind_minutes, minutes)) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (remove) {
                Button(onClick = { state.removeMyProgram(programme) }) { Text(stringResource(R.string.remove_my_programs)) }
            } else {
                Button(onClick = {
                    feedback.value = if (state.addMyProgram(programme)) null else context.getString(R.string.already_in_my_programs)
                }) { Text(stringResource(R.string.add_my_programs)) }
            }
            Button(onClick = onBack, content = back)
        }
        feedback.value?.let { Text(it, color = TranscendentalColors.Gold) }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            Button(onClick = { state.open(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, "package:${context.packageName}") }) {
                Text(stringResource(R.string.open_alarm_settings))
            }
        }
    }
}
