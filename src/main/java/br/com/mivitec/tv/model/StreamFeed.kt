/*
 * Describes one stream URL with the flags that Channel.playableFeed ranks by.
 */
package br.com.mivitec.tv.model

data class StreamFeed(
    val url: String,
    val type: String,
    val format: String?,
    val primary: Boolean,
    val available: Boolean,
)
