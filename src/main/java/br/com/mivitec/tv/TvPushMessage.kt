/*
 * Immutable record of a push notification, with a receipt time defaulting to creation.
 */
package br.com.mivitec.tv

data class TvPushMessage(
    val title: String,
    val body: String,
    val campaignId: String,
    val receivedAt: Long = System.currentTimeMillis()
)
