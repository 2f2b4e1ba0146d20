/*
 * Animates the scroll 150 pixels up, never past the top.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.ScrollState

internal suspend fun biographyScrollUp(scrollState: ScrollState) {
    scrollState.animateScrollTo((scrollState.value - 150).coerceAtLeast(0))
}
