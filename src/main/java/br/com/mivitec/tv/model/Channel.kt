/*
 * Holds a channel with its feeds and picks one feed to play.
 */
package br.com.mivitec.tv.model

data class Channel(
    val id: Int,
    val title: String,
    val alias: String,
    val type: String,
    val slogan: String?,
    val imageUrl: String?,
    val language: String,
    val countryCode: String?,
    val feeds: List<StreamFeed>,
) {
    fun playableFeed(): StreamFeed? {
        // Tries available and primary, then available, then primary, then the first feed; returns
        // null only when feeds is empty.
        return feeds.firstOrNull { it.available && it.primary }
            ?: feeds.firstOrNull { it.available }
            ?: feeds.firstOrNull { it.primary }
            ?: feeds.firstOrNull()
    }
}
