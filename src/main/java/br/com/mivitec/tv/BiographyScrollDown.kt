/*
 * Animates the scroll 150 pixels down, stopping at the maximum scroll offset.
 */
package br.com.mivitec.tv

import androidx.compose.foundation.ScrollState

internal suspend fun biographyScrollDown(scrollState: ScrollState) {
    scrollState.animateScrollTo((scrollState.value + 150).coerceAtMost(scrollState.maxValue))
}
