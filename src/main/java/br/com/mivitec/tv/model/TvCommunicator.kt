/*
 * Holds a person's profile and contact links; every field except id, name and programs may be
 * null.
 */
package br.com.mivitec.tv.model

data class TvCommunicator(
    val id: Int,
    val name: String,
    val role: String?,
    val biography: String?,
    val imageUrl: String?,
    val email: String?,
    val phone: String?,
    val whatsappUrl: String?,
    val websiteUrl: String?,
    val youtubeUrl: String?,
    val instagramUrl: String?,
    val facebookUrl: String?,
    val programs: List<String>,
)
