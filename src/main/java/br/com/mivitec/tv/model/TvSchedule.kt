/*
 * Pairs a channel title with the list of programmes scheduled on it.
 */
package br.com.mivitec.tv.model

data class TvSchedule(
    val channelTitle: String,
    val programmes: List<TvProgramme>
)
