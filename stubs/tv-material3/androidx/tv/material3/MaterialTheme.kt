// Stand-in for androidx.tv:tv-material, which no registry reachable here serves: only the
// members this app calls, handed on to androidx.compose.material3.
package androidx.tv.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.material3.Typography

/**
 * The library's object also offers colorScheme and shapes.
 */
object MaterialTheme {
    /** The material3 theme's typography (headlineLarge, titleMedium, bodyLarge, ...). */
    val typography: Typography
        @Composable @ReadOnlyComposable get() = androidx.compose.material3.MaterialTheme.typography
}
