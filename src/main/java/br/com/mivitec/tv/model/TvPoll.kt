/*
 * Holds one poll's question, open flag, answer options and the id of the chosen option, if any;
 * channelAlias defaults to null.
 */
package br.com.mivitec.tv.model

data class TvPoll(
    val id: Int,
    val question: String,
    val description: String?,
    val open: Boolean,
    val selectedOptionId: Int?,
    val options: List<TvPollOption>,
    val channelAlias: String? = null
)
