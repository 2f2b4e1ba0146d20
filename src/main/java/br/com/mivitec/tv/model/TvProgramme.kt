/*
 * One scheduled programme; its start and end times stay as unparsed strings.
 */
package br.com.mivitec.tv.model

data class TvProgramme(
    val programId: Int,
    val title: String,
    val presenter: String?,
    val startsAt: String,
    val endsAt: String
)
