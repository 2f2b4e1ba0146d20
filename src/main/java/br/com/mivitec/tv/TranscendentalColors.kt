package br.com.mivitec.tv

import androidx.compose.ui.graphics.Color

/** The app's palette, shared by the screens. */
internal object TranscendentalColors {
    val Purple = Color(0xFF35164A)
    val Violet = Color(0xFF5E2B78)
    val Gold = Color(0xFFE7B84A)
    val Creme = Color(0xFFF3E6C8)
}
