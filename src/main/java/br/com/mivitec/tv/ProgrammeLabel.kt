package br.com.mivitec.tv

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import br.com.mivitec.tv.model.TvProgramme

/** Label of a my-programs row; a programme whose id is in favoritePrograms gets a star. */
@Composable
internal fun ProgrammeLabel(programme: TvProgramme, favoritePrograms: Set<String>) {
    Column {
        val star = if (programme.programId.toString() in favoritePrograms) "\u2605 " else ""
        Text(star + programme.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        programme.presenter?.let { Text(it, fontSize = 14.sp) }
    }
}
