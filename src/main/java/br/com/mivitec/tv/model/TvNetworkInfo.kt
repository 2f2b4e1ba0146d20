/*
 * Holds a network's about text, contact emails, phone and web links; every field is nullable, so
 * any of them may be absent.
 */
package br.com.mivitec.tv.model

/**
 * All values, including emails and links, are kept as plain strings with no format checks here.
 */
data class TvNetworkInfo(
    val officeText: String?,
    val homeUrl: String?,
    val aboutTitle: String?,
    val aboutText: String?,
    val generalEmail: String?,
    val productionEmail: String?,
    val pressEmail: String?,
    val commercialEmail: String?,
    val supportEmail: String?,
    val phone: String?,
    val whatsappUrl: String?,
    val youtubeUrl: String?,
    val instagramUrl: String?,
    val facebookUrl: String?,
    val privacyUrl: String?,
    val termsUrl: String?
)
