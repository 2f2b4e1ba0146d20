/*
 * Maps language or locale tags to a two-letter language the TMCE server supports, with Portuguese
 * as the default.
 */
package br.com.mivitec.tv

import java.util.Locale

/** Languages that the TMCE server knows; anything else falls back to Portuguese. */
private val supportedLanguages = setOf("pt", "en", "es", "fr", "it")

/**
 * Maps a language or locale tag ("pt-BR", "es_MX", "EN") to its two-letter language when the server
 * knows it, else "pt".
 */
internal fun String?.tvSupportedLanguage(): String =
    this?.trim()?.lowercase(Locale.ROOT)?.take(2)?.takeIf { it in supportedLanguages } ?: "pt"

/**
 * Uses the device's default locale, so "fr" stays "fr" and "de" becomes "pt".
 */
internal fun tvSystemLanguage(): String = Locale.getDefault().language.tvSupportedLanguage()
