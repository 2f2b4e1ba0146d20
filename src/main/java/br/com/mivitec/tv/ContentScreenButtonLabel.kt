package br.com.mivitec.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.Channel
import br.com.mivitec.tv.model.TvProgramme

/** Label of a content row: the programme, its time and the channel that airs it. */
internal fun ContentScreenButtonLabel(programme: TvProgramme, channel: Channel): @Composable RowScope.() -> Unit = {
    Column {
        Text(programme.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(
            stringResource(R.string.programme_time_title, programmeTime(programme.startsAt), programmeTime(programme.endsAt), channel.title),
            fontSize = 14.sp,
        )
    }
}
