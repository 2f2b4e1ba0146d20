/*
 * One poll answer choice; its percentage is nullable, so a share may be missing.
 */
package br.com.mivitec.tv.model

data class TvPollOption(
    val id: Int,
    val title: String,
    val percentage: Double?
)
